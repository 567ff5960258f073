// Stand-in for the Baidu map search SDK: the request of a driving route search.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {

    public enum DrivingPolicy {
        ECAR_TIME_FIRST
    }

    /**
     * Ignored by this stub's search, unlike Baidu, which plans by it.
     */
    DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;
    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}

package eltanex.cn.s4.myapplication.fragment;

class ServiceQkCenterCallClickListenerCopy extends ServiceQkCenterCallClickListener {

    ServiceQkCenterCallClickListenerCopy(ServiceQkCenterFragment.QkCenterAdapter adapter) {
        super(adapter);
    }
}

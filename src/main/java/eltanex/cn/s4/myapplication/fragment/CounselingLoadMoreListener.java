package eltanex.cn.s4.myapplication.fragment;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.S4Model;

class CounselingLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        final CounselingFragment fragment;

        CounselingLoadMoreListener(CounselingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void loadMore(int itemsCount, int maxLastVisiblePosition) {
            // The page counter goes up before the request, so loadNews asks for the next
            // page. With no S4Model it is called with an empty id.
            fragment.pageIndex++;
            S4Model s4Model = BaseApplication.getS4Model();
            if (s4Model != null) {
                fragment.loadNews(s4Model.getS4Id());
            } else
                fragment.loadNews("");
        }
    }

/*
 * Fragment base that reports each resume and pause to the MobclickAgent analytics library as the
 * start and end of a page view. Every subclass reports under the same page name.
 */
package eltanex.cn.s4.myapplication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.mints.base.TitleBaseFragment;

public class BaseFragmentTitle extends TitleBaseFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null, so this class adds no content view of its own.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("BaseFragment");
        com.umeng.analytics.MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the onPageStart call in onResume so each page session is closed.
        com.umeng.analytics.MobclickAgent.onPageEnd("BaseFragment");
        com.umeng.analytics.MobclickAgent.onPause(getActivity());
    }
}

/*
 * Gives fragments a view-state bundle that outlives their views, plus a shared loading dialog.
 * keepViewState has the subclass's onSaveViewState fill a fresh bundle whenever a view exists,
 * both when the view is torn down and when instance state is saved. onActivityCreated then hands
 * the latest bundle, from saved state or from memory, to onRestoreViewState.
 */
package eltanex.cn.s4.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import eltanex.cn.s4.myapplication.view.LoadingDialog;

public class BaseFragment extends Fragment {
    private Bundle viewState;
    private LoadingDialog loadingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over the in-memory bundle; with neither, onRestoreViewState is not
        // called.
        if (savedInstanceState != null && savedInstanceState.getBundle("_view_state") != null) {
            viewState = savedInstanceState.getBundle("_view_state");
        }
        if (viewState != null) {
            onRestoreViewState(viewState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the view is already gone, getView is null, so no new bundle is made and the one kept
        // in onDestroyView is saved instead.
        keepViewState();
        if (viewState != null) {
            outState.putBundle("_view_state", viewState);
        }
    }

    @Override
    public void onDestroyView() {
        // Captured before super so the views still hold their contents.
        keepViewState();
        super.onDestroyView();
    }

    private void keepViewState() {
        if (getView() != null) {
            viewState = new Bundle();
            onSaveViewState(viewState);
        }
    }

    protected void onSaveViewState(Bundle outState) {
    }

    protected void onRestoreViewState(Bundle savedViewState) {
    }

    public void openActivity(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    public void showLoading(String message) {
        if (getActivity() == null) {
            return;
        }
        // The dialog is created once, bound to the activity current at that time, and reused; back
        // can cancel it but an outside touch cannot.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(message);
        // When the activity is finishing or the dialog is already up, only the message changes.
        if (!getActivity().isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

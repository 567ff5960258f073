/*
 * Shows a confirmation screen with a rule checkbox, a cancel button and a confirm button.
 * onCreateView inflates the layout and gives each button a listener object built with this
 * fragment. onActivityCreated then tints both buttons with the shared header color, which needs
 * the buttons to exist first. clickListener is kept only for callers through its accessors.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;

public class FraQkHelp_One extends BaseFragment {
    CheckBox ruleCheck ;
    private Button cancelButton;
    private Button sureButton;
    View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static FraQkHelp_One newInstance() {
        FraQkHelp_One fragment = new FraQkHelp_One();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // container must be non-null, because its context inflates the layout.
        View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.fra_qk_help_one_layout, container, false);
        ruleCheck = (CheckBox) contentView.findViewById(R.id.ck_rule) ;
        cancelButton = (Button) contentView.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new FinishClickListener(this));
        sureButton = (Button) contentView.findViewById(R.id.bt_sure);
        sureButton.setOnClickListener(new CheckboxClickListener(this));
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyViewState();
    }

    private void applyViewState() {
        // The color is read from the Constant singleton each time this runs.
        cancelButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
        sureButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }
}

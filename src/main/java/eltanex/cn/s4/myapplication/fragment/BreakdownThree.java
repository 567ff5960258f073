/*
 * Shows a single FAQ question and its answer, passed in as a serialized QaEntity. newInstance
 * stores the entity under "_data", onCreate reads it back, and onCreateView inflates the title and
 * content views. onActivityCreated then fills both views through SmileyParser, and the answer is
 * rendered from HTML first.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.QaEntity;
import eltanex.cn.s4.myapplication.util.SmileyParser;
import eltanex.cn.s4.myapplication.util.StringUtil;

public class BreakdownThree extends BaseFragment {

    private TextView titleView;
    private TextView contentView;
    private QaEntity entry;
    private View rootView;

    public BreakdownThree() {

    }

    public static BreakdownThree newInstance(QaEntity entity) {
        BreakdownThree fra = new BreakdownThree();
        Bundle arguments = new Bundle();
        arguments.putSerializable("_data", entity);
        fra.setArguments(arguments);
        return fra;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so it is ready before the views exist; if the bundle holds no entity,
        // entry stays null and the text views keep the layout's contents.
        entry = (QaEntity) getArguments().getSerializable("_data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so root layout params apply only once the fragment container
        // adds the view.
        rootView = inflater.inflate(R.layout.fra_breakdown_three_layout, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        if (entry != null) {


            SmileyParser parser = new SmileyParser(getActivity());
            titleView.setText(parser.replace(StringUtil.getDefultString(entry.getQuestion())));
            // The answer is turned from HTML into styled text before the default-string and smiley
            // replacement run.
            contentView.setText(parser.replace(StringUtil.getDefultString(Html.fromHtml(entry.getAnswer()))));

        }

    }

}

/*
 * Inflates the layout_welcome_a2 welcome page into the inherited view field during construction
 * and gives its login text a click handler. A tap starts ActLogin with _type set to 1 and then
 * finishes the hosting ActYinDaoYe. The handler casts the stored context, so this page may only be
 * built with an ActYinDaoYe.
 */
package eltanex.cn.s4.myapplication.entity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActLogin;
import eltanex.cn.s4.myapplication.activity.ActYinDaoYe;

import java.util.ArrayList;

public class WelcomeAnimEntity_2 extends WelcomeAnimEntity implements Animator.AnimatorListener {

    Context mContext;

    boolean isFirst = true;

    public WelcomeAnimEntity_2(Context context) {

        this.mContext = context;

        init(mContext);

    }

    private void init(final Context context) {


        // A null parent means root layout params stay unapplied until the page is placed in a
        // container.
        view = LayoutInflater.from(context).inflate(R.layout.layout_welcome_a2, null);


        TextView tv = (TextView) view.findViewById(R.id.tv_login);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(context, ActLogin.class);
                in.putExtra("_type", 1);
                // Starting the login activity comes first, then the guide finishes; a context that
                // is not ActYinDaoYe makes the cast throw.
                mContext.startActivity(in);

                ((ActYinDaoYe) mContext).finish();

            }
        });


    }

    ArrayList<AnimBean> listAnimators = new ArrayList<AnimBean>();


    public void startAnim() {


    }

    public void startReAnim() {


    }


    private int getHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    private int getWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Swaps the stored view only, so the new view has no login click listener from init.
     */
    public void setView(View view) {
        this.view = view;
    }

}

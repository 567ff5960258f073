package eltanex.cn.s4.myapplication.fragment;

class Select4SItemClickListenerCopy extends Select4SItemClickListener {

    Select4SItemClickListenerCopy(Select4SFragment.S4Adapter adapter) {
        super(adapter);
    }
}

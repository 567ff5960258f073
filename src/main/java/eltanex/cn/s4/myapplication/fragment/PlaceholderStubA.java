package eltanex.cn.s4.myapplication.fragment;

/**
 * Has only the implicit default constructor and carries no state.
 */
class PlaceholderStubA {

    // 空类。
    // 无任何逻辑与方法。
}

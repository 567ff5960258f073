/*
 * Empty package-private class with no fields or methods.
 */
package eltanex.cn.s4.myapplication.activity;

class UnusedHolder {
}

/*
 * Empty package-private class with no fields, methods or declared constructors.
 */
package eltanex.cn.s4.myapplication.view;

class Placeholder {}

/*
 * Class with no members; its instances carry no data.
 */
package eltanex.cn.s4.myapplication.entity;

public class NetWzModel {
}

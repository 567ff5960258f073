package eltanex.cn.s4.myapplication.entity;

/**
 * 输入框输入类型
 */
public enum EditTextGInputType {
	/**
	 * The order sets each constant's ordinal; if ordinals are stored or compared anywhere, add new
	 * types at the end.
	 */
	EDIT_TEXT_G_INPUT_TYPE_NUMBER,// 数字
	EDIT_TEXT_G_INPUT_TYPE_CHINESE,// 中文
	EDIT_TEXT_G_INPUT_TYPE_CHINESE_CONTENT,// 中文内容
	EDIT_TEXT_G_INPUT_TYPE_EMAIL,// 邮箱
	EDIT_TEXT_G_INPUT_TYPE_USERNAME,// 用户名
	EDIT_TEXT_G_INPUT_TYPE_PASSWORD,// 密码
	EDIT_TEXT_G_INPUT_TYPE_REALNAME,// 真实姓名
	EDIT_TEXT_G_INPUT_TYPE_NICKNAME,// 昵称
	EDIT_TEXT_G_INPUT_TYPE_NOMEL,
	EDIT_TEXT_G_INPUT_TYPE_PHONE,// 电话
	EDIT_TEXT_G_INPUT_TYPE_ADDRESS// 地址
}

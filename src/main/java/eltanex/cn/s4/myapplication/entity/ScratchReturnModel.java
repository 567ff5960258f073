/*
 * Pairs a scratchId with a qiniuToken string. Both are plain fields, set and read without checks.
 */
package eltanex.cn.s4.myapplication.entity;

public class ScratchReturnModel {
	private String scratchId;
	private String qiniuToken;

	public String getScratchId() {
		return scratchId;
	}

	public void setScratchId(String scratchId) {
		this.scratchId = scratchId;
	}

	public String getQiniuToken() {
		return qiniuToken;
	}

	public void setQiniuToken(String qiniuToken) {
		this.qiniuToken = qiniuToken;
	}

}

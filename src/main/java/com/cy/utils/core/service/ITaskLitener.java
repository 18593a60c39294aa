package com.cy.utils.core.service;

/**
 * 说明：任务监听器
 */
public interface ITaskLitener {

	/**
	 * 任务开始执行
	 */
	public void onStart();

	/**
	 * 任务结束执行
	 */
	public void onFinish();
}

package com.cy.utils.views.wheel;

/**
 * getItem expects indices from zero up to getItemsCount minus one.
 */
public interface WheelAdapter {
	/**
	 * @return 列表的条目数量
	 */
	public int getItemsCount();
	
	/**
	 * 返回Item
	 * @param index 指定索引
	 */
	public String getItem(int index);
	
	/**
	 * @return 获取最长字段的长度
	 */
	public int getMaximumLength();
}

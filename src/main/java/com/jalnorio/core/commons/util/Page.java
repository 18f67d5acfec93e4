/*
 * Immutable result of one page query from GeneralDaoImpl. It holds the rows as given together with
 * the count and paging numbers, and does no page arithmetic of its own.
 */
package com.jalnorio.core.commons.util;

import java.io.Serializable;
import java.util.List;

/**
 * 分页查询的一页：本页的行、总行数、每页行数及首行的偏移量
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 1L;

	private List items;
	private int totalCount;
	private int pageSize;
	/**
	 * A zero-based row offset, not a page number; page 3 with pageSize 10 has startIndex 20.
	 */
	private int startIndex;

	public Page(List items, int totalCount, int pageSize, int startIndex) {
		this.items = items;
		this.totalCount = totalCount;
		this.pageSize = pageSize;
		this.startIndex = startIndex;
	}

	public List getItems() {
		return items;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getStartIndex() {
		return startIndex;
	}
}

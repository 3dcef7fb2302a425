// Stand-in for the Bukkit API: a book's title and pages.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta extends ItemMeta {
	private String title;
	private List<String> pages = new ArrayList<String>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPageCount() {
		return pages.size();
	}

	/** Pages count from 1. */
	public String getPage(int page) {
		// A bad page number throws IndexOutOfBoundsException here, where Bukkit throws
		// IllegalArgumentException.
		return pages.get(page - 1);
	}

	public void setPages(String... pages) {
		this.pages = new ArrayList<String>(Arrays.asList(pages));
	}

	@Override
	public BookMeta clone() {
		BookMeta m = (BookMeta) super.clone();
		m.pages = new ArrayList<String>(pages);
		return m;
	}

	@Override
	public String toString() {
		return super.toString() + (title == null ? "" : " title=" + title) + " pages=" + pages;
	}
}

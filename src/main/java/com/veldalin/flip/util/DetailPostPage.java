/*
 * Holds one post's fields as strings with no checks: every field starts null and each setter takes
 * any value, including null. totalCount is static, so setting it replaces it for every page in the
 * process, and it is 0 until first set.
 */
package com.veldalin.flip.util;

/**
 * One post shown as a page of the reader. The total count is shared by all pages.
 */
public class DetailPostPage {
	/**
	 * Shared by the whole process, so it keeps its value from one reader to the next until it is
	 * set again.
	 */
	private static int totalCount;

	private String title;
	private String content;
	private String url;
	private String date;
	private String category;
	private String author;
	private String large_thumb;
	private String small_thumb;

	public static int getTotalCount() {
		return totalCount;
	}

	public static void setTotalCount(int totalCount) {
		DetailPostPage.totalCount = totalCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getLarge_thumb() {
		return large_thumb;
	}

	public void setLarge_thumb(String large_thumb) {
		this.large_thumb = large_thumb;
	}

	public void setSmall_thumb(String small_thumb) {
		this.small_thumb = small_thumb;
	}
}

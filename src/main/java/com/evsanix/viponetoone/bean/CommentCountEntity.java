/*
 * Holds a single count parsed from the server response.
 */
package com.evsanix.viponetoone.bean;

/**
 * 推荐列表中某一状态的约见数（type 5：已约见待评价）
 */
public class CommentCountEntity {

    public int count;
}

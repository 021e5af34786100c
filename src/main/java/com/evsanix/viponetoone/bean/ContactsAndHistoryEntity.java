/*
 * Extends the common response shape with a top-level message list beside data.
 */
package com.evsanix.viponetoone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天联系人与历史消息：data 为会话列表，message 为该用户的全部历史消息
 */
public class ContactsAndHistoryEntity extends BaseEntity<List<ConversationItemEntity>> {

    public ArrayList<ChatItemEntity> message;
}

package com.dormelia.event;

/**
 * 空事件 用于定义无实体但需要传递的事件
 */
public final class NullEvent {
}

// Part of the Hyphenate chat replacement: the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}

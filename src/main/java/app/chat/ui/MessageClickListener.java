/*
 * Click handler bound to one MessageItem that forwards the item's chatId to
 * MessageCallbacks.onAction. The type given at construction selects a switch branch, but every
 * branch, including the default, makes the same call, so the result does not depend on type.
 */
package app.chat.ui;

import app.chat.callbacks.MessageCallbacks;

import android.view.View;

public final class MessageClickListener 
implements View.OnClickListener 
{
	public final int type;
	public final MessageCallbacks listener;
	public final MessageItem message;
	@Override
	public final void onClick(View view) {
		switch (type) {
			case 0: {
				MessageCallbacks callbacks = listener;
				MessageItem item = message;

				// Any exception from the callback is printed and swallowed, so it never propagates
				// out of onClick.
				try {
					callbacks.onAction(item.chatId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 1: {
				MessageCallbacks callbacks = listener;
				MessageItem item = message;

				try {
					callbacks.onAction(item.chatId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 2: {
				MessageCallbacks callbacks = listener;
				MessageItem item = message;

				try {
					callbacks.onAction(item.chatId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			default: {
				MessageCallbacks callbacks = listener;
				MessageItem item = message;

				try {
					callbacks.onAction(item.chatId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	public MessageClickListener(MessageCallbacks listener, MessageItem message, int type){
		this.type = type;
		this.listener = listener;
		this.message = message;
	}
}

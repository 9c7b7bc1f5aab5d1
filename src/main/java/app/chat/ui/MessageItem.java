/*
 * Turns a MessageData into a chat list entry. It copies the fields, records whether the author is
 * a SystemUser or a Bot, and splits a leading quote line into quoteAuthor. Items sort by date, and
 * equals and hashCode cover the same ten fields, so two items built from the same MessageData
 * match.
 */
package app.chat.ui;

import app.chat.data.MessageData;

import java.util.Date;
import java.util.Objects;

import ru.livetex.sdk.entity.Bot;
import ru.livetex.sdk.entity.Creator;
import ru.livetex.sdk.entity.KeyboardEntity;
import ru.livetex.sdk.entity.SystemUser;

public final class MessageItem implements Comparable, ListItem
{
	public final Date date;
	public final String messageId;
	public String text;
	public final Creator author;
	public final String chatId;
	public final KeyboardEntity keyboard;
	public final boolean flagged;
	public final boolean fromSystemUser;
	public final boolean fromBot;
	public final int status;
	public String quoteAuthor;
	
	public MessageItem(MessageData input){
		// Stays null unless the text opens with a quote line.
		quoteAuthor = null;
		messageId = input.messageId;
		text = input.text;
		date = input.date;
		flagged = input.flagged;
		status = input.status;
		chatId = input.chatId;
		author = input.author;
		
		boolean b = author instanceof SystemUser;
		fromSystemUser = b;
		
		fromBot = (author instanceof Bot);
		
		keyboard = input.keyboard;
		
		// A quote line is "> " followed by the author name up to the first newline, and both
		// conditions must hold. Example: "> abc\nxyz" gives quoteAuthor "abc", then skips 3 + 3 =
		// 6 characters, leaving text "xyz". The +3 covers the two-character prefix and the
		// newline. input.text must not be null.
		if (text.startsWith("> ") && text.contains("\n")) {
			String t = text;
			t = text.substring((quoteAuthor = t.
				substring(2, t.indexOf("\n"))).length()+3);
			text = t;
		}
	}
	@Override
	public final int compareTo(Object o) {
		// Orders by date, earliest first; against any non-MessageItem it reports 0. date must be
		// non-null.
		int result = 0;
		if (o instanceof MessageItem) {
			Date date = ((MessageItem)o).date;
			Date d = this.date;
			int cmp = d.compareTo(date);
			result = cmp;
		}
		return result;
	}
	@Override
	public final boolean equals(Object o) {
		boolean b = true;
		if (this == o) {
			boolean identical = true;
			return identical;
		} else if (!(o instanceof MessageItem)) {
			boolean notMessage = false;
			return notMessage;
		} else {
			MessageItem other = (MessageItem)o;
			boolean b0 = flagged;
			boolean b1 = other.flagged;

			if (b0 != b1) {
				b = false;
			} else if (fromSystemUser != other.fromSystemUser) {
				b = false;
			} else if (fromBot != other.fromBot) {
				b = false;
			} else {
				String s1 = messageId;
				String s2 = other.messageId;

				// messageId and text use equals, so they must be non-null here; quoteAuthor goes
				// through Objects.equals because it may be null.
				if (!s1.equals(s2)) {
					b = false;
				} else {
					String s3 = text;
					String s4 = other.text;

					if (!s3.equals(s4)) {
						b = false;
					} else {
						String s5 = quoteAuthor;
						String s6 = other.quoteAuthor;

						if (!Objects.equals(s5, s6)) {
							b = false;
						} else {
							Date date = other.date;

							if (!this.date.equals(date)) {
								b = false;
							} else {
								int i0 = status;
								int i1 = other.status;

								if (i0 != i1) {
									b = false;
								} else {
									Creator s7 = other.author;

									// author and keyboard are compared by reference, not by
									// equals.
									if (author != s7) {
										b = false;
									} else if (keyboard != other.keyboard) {
										b = false;
									}
								}
							}
						}
					}
				}
			}

			boolean result = b;
			return result;
		}
	}
	@Override
	public final int getViewType() {
		// View-type code 1, distinct from the 2 and 3 used by the other entries.
		return 1;
	}
	@Override
	public final int hashCode() {
		String s = text;
		String quote = quoteAuthor;
		Boolean b0 = flagged;
		Boolean b1 = fromSystemUser;
		Boolean b2 = fromBot;
		String s0 = messageId;
		Integer i = Integer.valueOf(status);
		
		// Hashes the same ten fields that equals checks, boxing the primitives for Objects.hash.
		Object[] values = new Object[10];
		values[0] = s0;
		values[1] = s;
		values[2] = quote;
		values[3] = date;
		values[4] = b0;
		values[5] = b1;
		values[6] = b2;
		values[7] = i;
		values[8] = author;
		values[9] = keyboard;
		int hash = Objects.hash(values);
		return hash;
	}
}

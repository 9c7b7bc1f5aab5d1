/*
 * Turns the shared message store plus the activity's extra state into rows. refresh copies the
 * messages under the store's lock, sorts them, adds a date header wherever the day changes, and
 * then appends the employee, typing and rating rows. getItemViewType picks a view type for each
 * row from the item's kind and the message's author, system flag and chatId. onCreateViewHolder
 * and onBindViewHolder build and fill holders for that type. Listeners, Glide image loads and
 * typing handlers left on a recycled row are replaced on every bind.
 */
package ru.livetex.sdkui.chat;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.data.MessageData;
import app.chat.ui.*;
import app.ui.listeners.SettingsClickListener;
import callbacks.ActionCallback;
import com.bumptech.glide.Glide;
import common.ChatTask;
import model.ChatMessage;
import ru.livetex.demoapp.R;
import ru.livetex.sdk.entity.ButtonPressedEvent;
import ru.livetex.sdk.entity.Employee;
import ru.livetex.sdk.entity.KeyboardEntity;
import ru.livetex.sdk.logic.JsonMapper;
import storage.MessageStore;
import ui.RatingScreen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The chat's rows: the stored messages under a header per day, the operator, typing dots and a rating form. */
public final class MessagesAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The view type constants double as indexes into the layouts array in onCreateViewHolder, so
     * their order must match it.
     */
    static final int TEXT = 0, OPERATOR = 1, SYSTEM = 2, FILE = 3, IMAGE = 4, OWN_IMAGE = 5, DATE = 6, EMPLOYEE = 7, TYPING = 8, RATING = 9, FEEDBACK = 10;
    /**
     * Indexed by message.status, which must lie in 0..4. Statuses 0 and 1 add nothing, 2 adds an
     * ellipsis, 3 a check mark and 4 a cross after the time.
     */
    private static final String[] STATUS_MARKS = {"", "", " …", " ✓", " ✗"};
    /**
     * A single shared item for the typing row. Its view type 5 maps to TYPING in getItemViewType,
     * and its compareTo always returns 0.
     */
    static final ListItem TYPING_ITEM = new ListItem() {
        @Override
        public int getViewType() {
            return 5;
        }

        @Override
        public int compareTo(Object o) {
            return 0;
        }
    };

    public final List<ListItem> items = new ArrayList<>();
    public final ChatActivity activity;
    /**
     * Set by ChatActivity from server events and read only when refresh rebuilds the rows.
     */
    public EmployeeItem employee;
    public boolean typing;
    public RatingItem rating;
    /**
     * Fixed patterns with Locale.ROOT: day labels look like 05.03.2024, and times look like 14:07.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ROOT);

    public MessagesAdapter(ChatActivity activity) {
        this.activity = activity;
    }

    /** Rebuilds the rows from the message store, oldest first, with a header where the day changes. */
    public void refresh() {
        List<MessageItem> messages = new ArrayList<>();
        // Uses the same lock as MessageStore.save and remove, so the map is not changed while it
        // is copied.
        synchronized (MessageStore.instance.messages) {
            for (ChatMessage message : MessageStore.instance.messages.values()) {
                messages.add(new MessageItem(new MessageData(message, message.fileUrl)));
            }
        }
        Collections.sort(messages);
        items.clear();
        DateHeaderItem header = null;
        for (MessageItem message : messages) {
            // A header is created for every message, but it is kept only when it does not equal
            // the last header added. With equal labels, messages dated 01.02, 01.02 and 02.02 give
            // header, message, message, header, message.
            DateHeaderItem day = new DateHeaderItem();
            day.label = dayFormat.format(message.date);
            if (!day.equals(header)) {
                items.add(header = day);
            }
            items.add(message);
        }
        // Extra rows always follow the messages, in this order: employee, typing dots, rating
        // form.
        if (employee != null) {
            items.add(employee);
        }
        if (typing) {
            items.add(TYPING_ITEM);
        }
        if (rating != null) {
            items.add(rating);
        }
        // Every row is rebound on each refresh, with no per-item change tracking.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        // Item view types 2 to 5 are the non-message rows. Every other item is taken to be a
        // MessageItem.
        switch (item.getViewType()) {
            case 2: return DATE;
            case 3: return EMPLOYEE;
            case 4: return "2points".equals(((RatingItem) item).ratingType) ? FEEDBACK : RATING;
            case 5: return TYPING;
        }
        MessageItem message = (MessageItem) item;
        // A message with no author, or whose author type is visitor, counts as the user's own
        // message. OPERATOR is therefore chosen only when message.author is non-null.
        boolean own = message.author == null || "visitor".equals(message.author.type);
        if (message.fromSystemUser) {
            return SYSTEM;
        } else if (message.chatId == null) {
            return own ? TEXT : OPERATOR;
        }
        // The whole chatId must end in an image extension, in any case. photo.JPG gives OWN_IMAGE
        // for an own message and IMAGE otherwise, while doc.pdf gives FILE.
        return !message.chatId.matches("(?i).*\\.(png|jpe?g|gif|webp)") ? FILE : own ? OWN_IMAGE : IMAGE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int kind) {
        // Date, employee and own-image rows are a single text view; 0 marks them.
        int[] layouts = {R.layout.item_text, R.layout.item_operator, R.layout.item_system, R.layout.item_file, R.layout.item_image,
            0, 0, 0, R.layout.item_typing, R.layout.item_rating, R.layout.item_feedback};
        // A layout entry of 0 gives a plain TextView built in code instead of an inflated layout.
        View view = layouts[kind] != 0 ? LayoutInflater.from(parent.getContext()).inflate(layouts[kind], parent, false) : new TextView(activity);
        switch (kind) {
            case TEXT: {
                TextMessageHolder holder = new TextMessageHolder(view);
                // The TEXT and SYSTEM layouts, and the FILE layout below, must have a ViewGroup as
                // their root, because of these casts.
                holder.bubbleView = (ViewGroup) view;
                holder.titleView = view.findViewById(R.id.title);
                holder.textView = view.findViewById(R.id.text);
                holder.timeView = view.findViewById(R.id.time);
                return holder;
            }
            case OPERATOR: {
                MessageViewHolder holder = new MessageViewHolder(view);
                holder.avatarView = view.findViewById(R.id.avatar);
                holder.bubbleView = view.findViewById(R.id.bubble);
                holder.statusView = view.findViewById(R.id.status);
                holder.titleView = view.findViewById(R.id.title);
                holder.timeView = view.findViewById(R.id.time);
                return holder;
            }
            case SYSTEM: {
                SystemMessageHolder holder = new SystemMessageHolder(view);
                holder.bubbleView = (ViewGroup) view;
                holder.titleView = view.findViewById(R.id.title);
                holder.timeView = view.findViewById(R.id.time);
                return holder;
            }
            case FILE: {
                FileMessageHolder holder = new FileMessageHolder(view);
                holder.bubbleContainer = (ViewGroup) view;
                holder.titleView = view.findViewById(R.id.title);
                holder.timeView = view.findViewById(R.id.time);
                return holder;
            }
            case IMAGE: {
                ImageMessageHolder holder = new ImageMessageHolder(view);
                holder.imageView = view.findViewById(R.id.image);
                holder.timeView = view.findViewById(R.id.time);
                return holder;
            }
            case OWN_IMAGE: {
                ImageOnlyHolder holder = new ImageOnlyHolder(view);
                holder.captionView = (TextView) view;
                return holder;
            }
            case DATE: {
                SimpleTextHolder holder = new SimpleTextHolder(view);
                holder.titleView = (TextView) view;
                return holder;
            }
            case EMPLOYEE: {
                StatusHolder holder = new StatusHolder(view);
                holder.statusView = (TextView) view;
                return holder;
            }
            case TYPING: {
                TypingIndicatorHolder holder = new TypingIndicatorHolder(view);
                holder.avatarView = view.findViewById(R.id.avatar);
                holder.nameView = view.findViewById(R.id.name);
                holder.typingView = view.findViewById(R.id.typing);
                return holder;
            }
            case RATING: {
                RatingFormHolder holder = new RatingFormHolder(view);
                holder.ratingBar = view.findViewById(R.id.rating_bar);
                holder.commentInput = view.findViewById(R.id.comment);
                holder.submitButton = view.findViewById(R.id.submit);
                return holder;
            }
            // Any kind not matched above is FEEDBACK, the only view type left.
            default: {
                FeedbackHolder holder = new FeedbackHolder(view);
                holder.commentInput = view.findViewById(R.id.comment);
                holder.iconView = view.findViewById(R.id.icon);
                holder.closeIcon = view.findViewById(R.id.close_icon);
                return holder;
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder row, int position) {
        ListItem item = items.get(position);
        // Uses the type the holder was created for, which matches the item at this position after
        // the last refresh.
        int kind = row.getItemViewType();
        if (kind == DATE) {
            ((SimpleTextHolder) row).titleView.setText(((DateHeaderItem) item).label);
        } else if (kind == EMPLOYEE) {
            ((StatusHolder) row).statusView.setText(name(((EmployeeItem) item).employee));
        } else if (kind == TYPING) {
            TypingIndicatorHolder holder = (TypingIndicatorHolder) row;
            holder.nameView.setText(employee != null ? name(employee.employee) : "");
            // A recycled typing row may still run the previous handler's dot animation; its
            // callbacks are cancelled before a new handler starts the dots from step 0.
            if (holder.handler != null) {
                holder.handler.removeCallbacksAndMessages(null);
            }
            holder.handler = new Handler(Looper.getMainLooper());
            holder.animateDots(holder.typingView, 0);
        } else if (kind == RATING) {
            RatingFormHolder holder = (RatingFormHolder) row;
            RatingItem form = (RatingItem) item;
            // The listener and the form share form.state, so a chosen rating stays in the item and
            // survives later binds. Submit is enabled only once the rating is above zero.
            holder.ratingBar.setOnRatingChangeListener(new ChatTask(new RatingScreen(holder.submitButton), 0, form.state));
            holder.ratingBar.setRating(form.state.rating);
            holder.submitButton.setEnabled(form.state.rating > 0);
            watchComment(holder.commentInput, new RatingTextWatcher(form, 0));
            holder.submitButton.setOnClickListener(new RatingClickListener(activity, form, 0));
        } else if (kind == FEEDBACK) {
            FeedbackHolder holder = (FeedbackHolder) row;
            RatingItem form = (RatingItem) item;
            // Both buttons send the same form through one listener. The icon sets the rating to 1
            // first, and the close icon sets it to 0.
            watchComment(holder.commentInput, new RatingTextWatcher(form, 1));
            RatingClickListener send = new RatingClickListener(activity, form, 1);
            holder.iconView.setOnClickListener(v -> {
                form.state.rating = 1;
                send.onClick(v);
            });
            holder.closeIcon.setOnClickListener(v -> {
                form.state.rating = 0;
                send.onClick(v);
            });
        } else {
            bindMessage(row, kind, (MessageItem) item);
        }
    }

    private void bindMessage(BaseViewHolder row, int kind, MessageItem message) {
        // Every message row shows the time in HH:mm.
        String time = timeFormat.format(message.date);
        switch (kind) {
            case TEXT: {
                TextMessageHolder holder = (TextMessageHolder) row;
                holder.titleView.setText(message.quoteAuthor);
                holder.titleView.setVisibility(message.quoteAuthor != null ? View.VISIBLE : View.GONE);
                holder.textView.setText(message.text);
                holder.timeView.setText(time + STATUS_MARKS[message.status]);
                return;
            }
            case OPERATOR: {
                MessageViewHolder holder = (MessageViewHolder) row;
                // The employee may be null, in which case name() returns its fixed label; a bot
                // message shows its own label in place of the name.
                Employee author = message.author.employee;
                holder.statusView.setText(message.fromBot ? "Бот" : name(author));
                holder.titleView.setText(message.text);
                holder.timeView.setText(time);
                // The avatar is loaded only when the employee has an avatar URL.
                if (author != null && author.avatarUrl != null) {
                    Glide.with(activity).load(author.avatarUrl).into(holder.avatarView);
                }
                // Runs on every operator bind, so a recycled bubble loses any keyboard it held
                // from another message.
                bindKeyboard(holder.bubbleView, message.keyboard);
                return;
            }
            case SYSTEM:
                ((SystemMessageHolder) row).titleView.setText(message.text);
                ((SystemMessageHolder) row).timeView.setText(time);
                return;
            case FILE:
                ((FileMessageHolder) row).titleView.setText(message.text);
                ((FileMessageHolder) row).timeView.setText(time);
                // Flags 0, 1 and 2 in the MessageClickListener calls tell apart file, image and
                // own-image rows.
                row.itemView.setOnClickListener(new MessageClickListener(activity, message, 0));
                return;
            case IMAGE:
                // For an image row, chatId is the address Glide loads.
                Glide.with(activity).load(message.chatId).into(((ImageMessageHolder) row).imageView);
                ((ImageMessageHolder) row).timeView.setText(time);
                row.itemView.setOnClickListener(new MessageClickListener(activity, message, 1));
                return;
            default: {
                TextView caption = ((ImageOnlyHolder) row).captionView;
                caption.setText(message.text + " " + time);
                // A rebind drops the picture and the load of the message the row showed before.
                Glide.with(activity).clear((TextViewDrawableTarget) caption.getTag());
                caption.setCompoundDrawables(null, null, null, null);
                // The Glide target is stored in the caption's tag so the next bind of this row can
                // clear it. On a first bind the tag is null.
                caption.setTag(Glide.with(activity).load(message.chatId).into(new TextViewDrawableTarget(200, 150, caption)));
                row.itemView.setOnClickListener(new MessageClickListener(activity, message, 2));
            }
        }
    }

    /** Shows the form's own comment and puts its watcher on the input in place of the one a previous bind left. */
    private static void watchComment(EditText input, RatingTextWatcher watcher) {
        // The previous form's watcher is removed before setText, so the new text is not written
        // into that form. The new watcher is added only after the text is set.
        input.removeTextChangedListener((RatingTextWatcher) input.getTag());
        String comment = watcher.item.comment != null ? watcher.item.comment : "";
        // Comparison uses the trimmed input, and the text is set only when it differs from the
        // stored comment.
        if (!input.getText().toString().trim().equals(comment)) {
            input.setText(comment);
        }
        input.setTag(watcher);
        input.addTextChangedListener(watcher);
    }

    /** A row of the message's buttons under its text; a press is sent, then the row is disabled. */
    private void bindKeyboard(ViewGroup bubble, KeyboardEntity keyboard) {
        // Found by the tag set below, which every keyboard row carries.
        View old = bubble.findViewWithTag("keyboard");
        if (old != null) {
            bubble.removeView(old);
        }
        if (keyboard == null || keyboard.buttons == null) {
            return;
        }
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setTag("keyboard");
        buttons.setOrientation(LinearLayout.VERTICAL);
        ActionCallback press = value -> {
            // Sends a ButtonPressedEvent carrying the button's payload as JSON on the message
            // handler. Marking the keyboard as pressed leaves all its buttons disabled on later
            // binds.
            activity.viewModel.messagesHandler.send(JsonMapper.instance.toJson(new ButtonPressedEvent(((KeyboardEntity.Button) value).payload)));
            keyboard.pressed = true;
        };
        for (KeyboardEntity.Button button : keyboard.buttons) {
            Button view = new Button(activity);
            view.setText(button.label);
            view.setEnabled(!keyboard.pressed);
            // A button with a URL runs a ChatTask. The others go through SettingsClickListener
            // with the press callback and their row.
            view.setOnClickListener(button.url != null ? v -> new ChatTask(activity, 0, button).run()
                    : new SettingsClickListener(press, button, buttons, 3));
            buttons.addView(view);
        }
        bubble.addView(buttons);
    }

    private static String name(Employee employee) {
        // Builds a display name: a null employee gives a fixed label, firstname A with lastname B
        // gives "A B", and a null lastname gives just "A".
        return employee == null ? "Оператор" : employee.firstname + (employee.lastname != null ? " " + employee.lastname : "");
    }
}

/*
 * Shows the contact screen as a vertical list of message channels, where each row has an icon and
 * a title and opens a web page for its channel. On create, the activity gets its presenter
 * injected, attaches itself as the view and asks for the message-system bundle. The presenter
 * answers through onGetMessageSystemSuccess or onGetMessageSystemError. Success takes the channels
 * from the bundle and error takes them from MessageChannels; both then call renderChannels, which
 * rebuilds every row. Tapping a row builds a URL from that channel's params and the signed-in
 * teacher, and routes it to the in-app browser.
 */
package com.cyvonex.message.fragment.message;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.message.R;
import com.cyvonex.message.injector.component.DaggerMessageComponent;
import com.cyvonex.message.injector.module.MessageModule;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template;
import com.cyvonex.service.amidala.protobuf.mobile.templates.page.layout2.model.TemplateItem;

import java.util.Map;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.message.MessageEventTracker;

@Route(path = "/message/message_page")
public class MessageActivity extends SuperActivity implements MessageContract.View {

    /**
     * Set by DaggerMessageComponent through MessageActivity_MembersInjector, and null until
     * injectDependencies has run.
     */
    @Inject
    MessagePresenter presenter;

    private LinearLayout messageContainer;
    /**
     * The channels currently shown; null until a bundle or the MessageChannels fallback fills it.
     */
    private TemplateItem[] channels;

    @Override
    public void retryLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message);
        setTitle("Contact");
        showBackBar();

        // Has to run before attachView, because presenter stays null until injection.
        injectDependencies();

        presenter.attachView(this);
        // Looked up before the request starts, so a result delivered at any moment finds the
        // container ready.
        messageContainer = (LinearLayout) findViewById(R.id.ll_message_view);

        presenter.getMessageSystem();

        MessageEventTracker.logPageView(this, "teacher_new_app_contact_view");
    }

    private void injectDependencies() {
        DaggerMessageComponent.builder().applicationComponent(BaseRuntime.getComponent())
                .messageModule(new MessageModule()).build().inject(this);
    }

    @Override
    public void onGetMessageSystemSuccess(TemplateBundle bundle) {
        loadChannels(bundle);
        renderChannels();
    }

    @Override
    public void onGetMessageSystemError() {
        // After a failed request, the channels come from the bundle saved on disk, or from the
        // built-in defaults when none is usable.
        channels = MessageChannels.getInstance(this).loadChannels();
        renderChannels();
    }

    /**
     * Keeps the last template named APP_VKIM that has at least one channel. If no template
     * matches, channels keeps its earlier value, possibly null, and renderChannels then falls back
     * to MessageChannels.
     */
    private void loadChannels(TemplateBundle bundle) {
        if (bundle.templates != null && bundle.templates.length > 0) {
            for (Template template : bundle.templates) {
                if (template != null && template.channels != null && template.channels.length > 0) {
                    if (TextUtils.equals(template.name, MessageChannels.APP_VKIM)) {
                        channels = template.channels;
                    }
                }
            }
        }
    }

    public void renderChannels() {
        // Channels held by the MessageChannels singleton win: once its resetDefaults has filled
        // the lists, those defaults replace whatever the bundle supplied.
        if (MessageChannels.getInstance(this).getCachedChannels() != null) {
            this.channels = MessageChannels.getInstance(this).getCachedChannels();
        }
        if (this.channels == null) {
            this.channels = MessageChannels.getInstance(this).loadChannels();
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Clearing first makes each render replace the rows rather than append to them.
        messageContainer.removeAllViews();
        for (int i = 0; i < this.channels.length; i++) {
            Map<String, String> params = this.channels[i].params;
            // A channel without params ends rendering at that point; rows already added stay, and
            // the channels after it are not shown.
            if (params == null) {
                return;
            }
            View convertView = inflater.inflate(R.layout.message_item_layout, null);

            View itemView = convertView.findViewById(R.id.rl_message_item_view);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_message_icon);
            TextView titleView = (TextView) convertView.findViewById(R.id.tv_message_name);

            Glide.with(this).load(params.get(MessageChannels.CHANNEL_ICONURL)).asBitmap().into(iconView);
            titleView.setText(params.get(MessageChannels.CHANNEL_TITLE));

            // Storing the map on the row lets the shared listener code read the params of the row
            // that was actually tapped.
            itemView.setTag(R.id.rl_message_item_view, params);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> clickParams = (Map<String, String>) v.getTag(R.id.rl_message_item_view);
                    openChannel(clickParams);

                    MessageEventTracker.logPageClickTitleType(MessageActivity.this, "teacher_new_app_contact_channel_click", "contact", clickParams.get(MessageChannels.CHANNEL_TITLE));
                }
            });

            messageContainer.addView(convertView);
        }
    }

    private void openChannel(Map<String, String> params) {
        String channel = params.get(MessageChannels.CHANNEL_INFO);
        String title = params.get(MessageChannels.CHANNEL_TITLE);
        String link = params.get(MessageChannels.CHANNEL_LINK);
        String teacherId = AccountManagerImpl.getInstance(this).getTeacherId();
        String teacherShowName = AccountManagerImpl.getInstance(this).getTeacherShowName();

        // Only the teacher's name and the title are percent-encoded; link and channel code go in
        // as they are. Example: link L, id 42, name "Ann Lee", channel imfm_major and title "Class
        // Cancelation" give
        // L?teacherId=42&name=Ann%20Lee&routeSkill=imfm_major&title=Class%20Cancelation.
        String url = link + "?teacherId=" + teacherId + "&name=" + Uri.encode(teacherShowName) + "&routeSkill=" + channel + "&title=" + Uri.encode(title);

        Router.getInstance().build("/h5container/browser")
                .withString("url", url)
                .navigation();

        MessageEventTracker.logMessageTrigger(this, "", "udesk_teacher_nick_name", teacherShowName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call made in onCreate.
        presenter.detachView();
    }
}

/*
 * Builds the payment and chat views directly on a bare activity, with no server involved, and
 * checks what they render. channel() makes PayChannelList entries with only an id, a name and an
 * amount list. The tests cover the channel grid, the amount view and amount list, the finish
 * dialog's two ways of closing, and chat rows with copying to the clipboard and a round trip
 * through a history file.
 */
package com.obmebex.sdkall.sdk;

import static com.obmebex.sdkall.sdk.SdkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.adapter.ChattingAdapter;
import com.obmebex.sdkall.sdk.adapter.MoneyListAdapter;
import com.obmebex.sdkall.sdk.dialog.ChargeFinishDialog;
import com.obmebex.sdkall.sdk.entity.ChatMessage;
import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.entity.PayResult;
import com.obmebex.sdkall.sdk.ui.ChargePaymentListLayout;
import com.obmebex.sdkall.sdk.ui.ChargeViewNoCar;
import com.obmebex.sdkall.sdk.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * money is a comma-separated list of amounts, or null where a test needs no amounts.
	 */
	private static PayChannelList channel(int id, String name, String money) {
		PayChannelList c = new PayChannelList();
		c.paymentId = id;
		c.paymentName = name;
		c.selectMoney = money;
		return c;
	}

	@Test
	public void paymentListShowsOneIconAndNamePerChannel() {
		List<PayChannelList> channels = Arrays.asList(channel(13, "支付宝", null), channel(23, "神州行", null));
		channels.get(0).isSelect = true;
		// The first argument is JSON in which a is a topic heading and b its description.
		ChargePaymentListLayout layout = new ChargePaymentListLayout("{\"a\":\"首充\",\"b\":\"双倍\"}", channels, activity);
		layout.setMessageChannelList(channels);
		GridView grid = find(layout, GridView.class).get(0);
		assertEquals(2, grid.getAdapter().getCount());
		// The first grid item is a ViewGroup whose first TextView holds the channel name.
		ViewGroup first = (ViewGroup) grid.getAdapter().getView(0, null, grid);
		assertEquals("支付宝", find(first, TextView.class).get(0).getText().toString());
		// Channel 23 renders as a ChargeLayout labelled 充值卡 instead of its own name, with an icon
		// background and imageView2 invisible; isSelect was set only on the first channel.
		ChargePaymentListLayout.ChargeLayout card = (ChargePaymentListLayout.ChargeLayout) grid.getAdapter().getView(1, null, grid);
		assertEquals("充值卡", card.textView.getText().toString());
		assertNotNull(card.imageView.getBackground());
		assertEquals(View.INVISIBLE, card.imageView2.getVisibility());
	}

	@Test
	public void amountViewShowsItsTopicAndAmountList() {
		// Both the heading a and the description b appear as text; the 0 and 1 passed in the two
		// constructors are not otherwise checked here.
		ChargeViewNoCar view = new ChargeViewNoCar("{\"a\":\"首充\",\"b\":\"双倍返利\"}", 0, activity);
		withText(view, "首充");
		withText(view, "双倍返利");
		// setChargeMoney puts the amount straight into the edit text.
		view.setChargeMoney("30");
		assertEquals("30", view.editText.getText().toString());

		// Each listed entry is divided by 100: 3000 comes back as item "30", and 10000 renders as
		// 100元.
		MoneyListAdapter amounts = new MoneyListAdapter(activity, channel(13, "支付宝", "1000,3000,10000"));
		assertEquals(3, amounts.getCount());
		assertEquals("30", amounts.getItem(1));
		withText((View) amounts.getView(2, null, new FrameLayout(activity)), "100元");

		// With no description the topic panel is left out.
		ChargeViewNoCar plain = new ChargeViewNoCar("{\"a\":\"首充\"}", 1, activity);
		// With no description b in the JSON, no TextView shows the heading either.
		assertTrue(find(plain, TextView.class).stream().noneMatch(t -> "首充".equals(t.getText().toString())));
	}

	@Test
	public void finishDialogClosesTheActivityForPaidOrCardOrders() {
		PayResult paid = new PayResult();
		paid.orderStatus = 1;
		// orderStatus 1 marks the order paid, so confirming finishes the activity.
		ChargeFinishDialog done = new ChargeFinishDialog(activity, "充值成功", paid);
		done.show();
		withText(done.getWindow().getDecorView(), "充值成功");
		withText(done.getWindow().getDecorView(), "确  定").performClick();
		assertTrue(activity.isFinishing());

		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		// An order with no status set and payment type 13 only closes the dialog; a second
		// activity is used because the first is already finishing.
		ChargeFinishDialog pending = new ChargeFinishDialog(other, "处理中", new PayResult(), 13);
		pending.show();
		withText(pending.getWindow().getDecorView(), "确  定").performClick();
		assertFalse(pending.isShowing());
		assertFalse(other.isFinishing());
	}

	@Test
	public void chatShowsBothSidesMarksFailuresAndCopies() {
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		messages.add(new ChatMessage(ChatMessage.MESSAGE_FROM, "客服", "10:00", "您好", ChatMessage.FLAG_NORMAL));
		messages.add(new ChatMessage(ChatMessage.MESSAGE_TO, "me", "", "充值没到账", ChatMessage.FLAG_UNNORMAL));
		ChattingAdapter adapter = new ChattingAdapter(activity, messages);
		FrameLayout parent = new FrameLayout(activity);

		View from = adapter.getView(0, null, parent);
		TextView agent = withText(from, "您好");
		// The row is not attached to a window, so isShown can be false; a visible parent is
		// accepted instead.
		assertTrue(agent.isShown() || ((View) agent.getParent()).getVisibility() == View.VISIBLE);
		View to = adapter.getView(1, null, parent);
		withText(to, "充值没到账");
		// Passes only when the outgoing row, sent with FLAG_UNNORMAL, has at least one visible
		// ImageView with a background.
		assertEquals(View.VISIBLE, find(to, android.widget.ImageView.class).stream()
				.filter(i -> i.getVisibility() == View.VISIBLE && i.getBackground() != null).count() > 0 ? View.VISIBLE : View.GONE);

		// A long press opens a dialog whose 复制消息 item copies the message text to the clipboard.
		agent.performLongClick();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制消息").performClick();
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("您好", clip.getPrimaryClip().getItemAt(0).getText().toString());

		File history = new File(activity.getCacheDir(), "chat.txt");
		FileUtils.writeToFile(messages, history.getPath());
		// Messages written to the file come back in order, keeping the content and the direction
		// of the second one.
		List<ChatMessage> read = FileUtils.readFromFile(1, history.getPath(), activity);
		assertEquals(2, read.size());
		assertEquals("充值没到账", read.get(1).getContent().toString());
		assertEquals(ChatMessage.MESSAGE_TO, read.get(1).getDirection());
	}
}

/*
 * Robolectric tests of the fragment that binds a third-party login user to an existing account.
 * Each test hosts the fragment with the user as its only argument, fills the account and password
 * fields, clicks bind and drains the main looper. It then checks which activity was started,
 * whether the host is finishing, the id left in NpcCommon.mThreeNum, or the latest toast.
 * AccountServer is emptied and given the same two accounts before every test, so ids such as
 * "0810001" tell which account a bind resolved to.
 */
package com.landalia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landalia.activity.MainActivity;
import com.landalia.activity.RetPwdActivity;
import com.landalia.activity.SearchListActivity;
import com.landalia.entity.FBLoginResult;
import com.landalia.global.NpcCommon;
import com.libhttp.AccountServer;
import com.libhttp.entity.WeChatInfo;
import com.linecorp.linesdk.LineProfile;
import com.yyp2p.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class WXBindFragmentTest {

    @Before
    public void setUp() {
        // AccountServer is used only through static calls, so its accounts would otherwise carry
        // over from earlier tests in the same run.
        AccountServer.clear();
        AccountServer.add("+86-13800138000", "pass1234", "0810001");
        AccountServer.add("bob@mail.com", "mailpass", "0810002");
        // Reset so that assertOpensMainAs can only pass on an id written during this test.
        NpcCommon.mThreeNum = "";
    }

    /**
     * Runs the tasks already queued on the main looper, so posted replies, toasts and dialog
     * changes have happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment in a plain support FragmentActivity, with the platform user as its argument. */
    private static FragmentActivity host(String key, Object user) {
        // setup() takes the activity through create, start and resume, so the fragment below is
        // added to a running host.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        // A user that is neither Parcelable nor Serializable fails the cast below with a
        // ClassCastException.
        if (user instanceof Parcelable) {
            args.putParcelable(key, (Parcelable) user);
        } else {
            args.putSerializable(key, (Serializable) user);
        }
        WXBindFragment fragment = new WXBindFragment();
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so its views can be found in the activity as
        // soon as this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Drains the looper after the click, so callers can assert on the toast or started activity at
     * once.
     */
    private static void bind(FragmentActivity a, String account, String pwd) {
        ((EditText) a.findViewById(R.id.et_account)).setText(account);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(pwd);
        a.findViewById(R.id.btn_bind).performClick();
        idle();
    }

    private static void assertOpensMainAs(FragmentActivity a, String userId) {
        // getNextStartedActivity removes the intent it returns; if nothing was started it is null
        // and the next line throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The bound account's id, e.g. "0810001" for "+86-13800138000".
        assertEquals(userId, NpcCommon.mThreeNum);
    }

    private static void assertToast(FragmentActivity a, String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        // A refused or failed bind must not navigate anywhere.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Cleared so the next call sees only toasts shown after this point.
        ShadowToast.reset();
    }

    /**
     * The account is stored as "+86-13800138000" but typed as "13800138000", so the bind only
     * succeeds if the chosen country's code is put in front with a dash.
     */
    @Test
    public void phoneWithChosenCountryBindsAndOpensMainAsThatAccount() {
        FragmentActivity a = host("wxUserInfo", new WeChatInfo("wx-1"));
        // With no earlier bind, the country shown before any choice is this one.
        assertEquals("United States", text(a, R.id.tx_country));
        a.findViewById(R.id.choosee_country).performClick();
        // The picker is built from the intent the fragment started, as if the system had opened
        // it.
        SearchListActivity picker = Robolectric.buildActivity(SearchListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) picker.findViewById(R.id.et_search)).setText("chi");
        ListView list = (ListView) picker.findViewById(R.id.lv_country);
        // The filter "chi" must leave exactly one country, which the click at position 0 then
        // selects.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        idle();
        assertTrue(picker.isFinishing());
        assertEquals("China", text(a, R.id.tx_country));

        ((EditText) a.findViewById(R.id.et_account)).setText("13800138000");
        ((EditText) a.findViewById(R.id.et_pwd)).setText("pass1234");
        a.findViewById(R.id.btn_bind).performClick();
        // Checked before idle(): the progress dialog is up while the request is pending and gone
        // once its reply has been handled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertOpensMainAs(a, "0810001");

        // the next start offers that account, with its country
        FragmentActivity again = host("wxUserInfo", new WeChatInfo("wx-1"));
        assertEquals("+86-13800138000", text(again, R.id.et_account));
        assertEquals("pass1234", text(again, R.id.et_pwd));
        assertEquals("China", text(again, R.id.tx_country));
    }

    /**
     * Each case expects its own message and no request: both fields empty and only the password
     * empty give the same text, only the account empty gives another, and "bob" is neither a phone
     * number nor an e-mail.
     */
    @Test
    public void emptyOrBadInputIsRefusedBeforeTheServer() {
        FragmentActivity a = host("fbUserInfo", new FBLoginResult("fb-1"));
        bind(a, "", "");
        assertToast(a, "It cannot be empty");
        bind(a, "", "pass1234");
        assertToast(a, "Please enter the account");
        bind(a, "13800138000", "");
        assertToast(a, "It cannot be empty");
        bind(a, "bob", "pass1234");
        assertToast(a, "Wrong phone number or e-mail format");
        // No dialog was ever created, so no request was started for any of the four inputs.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A leading "0" or "+" means the account is used as typed, without the chosen country's code.
     */
    @Test
    public void numberStartingWithZeroOrPlusIsSentAsTyped() {
        FragmentActivity fb = host("fbUserInfo", new FBLoginResult("fb-1"));
        bind(fb, "0810002", "mailpass");
        assertOpensMainAs(fb, "0810002");

        // The country still shows the default, yet "+86-..." resolves to the Chinese account
        // because the "+" prefix is not combined with it.
        FragmentActivity line = host("lineProfile", new LineProfile("line-1"));
        assertEquals("United States", text(line, R.id.tx_country));
        bind(line, "+86-13800138000", "pass1234");
        assertOpensMainAs(line, "0810001");
    }

    /**
     * Both failures come from the server: a wrong password for a known e-mail, and a bare number
     * that, with the default country, matches no stored account.
     */
    @Test
    public void wrongPasswordAndUnknownAccountShowTheirMessages() {
        FragmentActivity a = host("lineProfile", new LineProfile("line-1"));
        bind(a, "bob@mail.com", "wrong");
        assertToast(a, "Wrong password");
        bind(a, "5551234", "pass1234");
        assertToast(a, "The account does not exist");
        // The progress dialog is dismissed after a failed reply as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The reset screen started from the fragment must, on success, fill the fragment's fields with
     * the account as typed there and the new password.
     */
    @Test
    public void resetScreenHandsTheAccountBack() {
        AccountServer.add("+1-2025550123", "old", "0810003");
        FragmentActivity a = host("wxUserInfo", new WeChatInfo("wx-1"));
        a.findViewById(R.id.tv_forgetpwd).performClick();
        Intent reset = shadowOf(a).getNextStartedActivity();
        assertEquals(RetPwdActivity.class.getName(), reset.getComponent().getClassName());

        RetPwdActivity phone = Robolectric.buildActivity(RetPwdActivity.class, reset).setup().get();
        ((EditText) phone.findViewById(R.id.et_account)).setText("2025550000");
        ((EditText) phone.findViewById(R.id.et_pwd)).setText("newpass9");
        phone.findViewById(R.id.btn_reset).performClick();
        idle();
        // An unknown account keeps the reset screen open so the user can correct it.
        assertEquals("The account does not exist", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        ((EditText) phone.findViewById(R.id.et_account)).setText("2025550123");
        phone.findViewById(R.id.btn_reset).performClick();
        idle();
        assertTrue(phone.isFinishing());
        assertEquals("2025550123", text(a, R.id.et_account));
        assertEquals("newpass9", text(a, R.id.et_pwd));

        // The same intent is reused, showing that an e-mail account is handed back unchanged.
        RetPwdActivity email = Robolectric.buildActivity(RetPwdActivity.class, reset).setup().get();
        ((EditText) email.findViewById(R.id.et_account)).setText("bob@mail.com");
        ((EditText) email.findViewById(R.id.et_pwd)).setText("mail2");
        email.findViewById(R.id.btn_reset).performClick();
        idle();
        assertEquals("bob@mail.com", text(a, R.id.et_account));
        assertEquals("mail2", text(a, R.id.et_pwd));

        // Binding with the password set through the reset screen proves the server's password was
        // changed.
        bind(a, "bob@mail.com", "mail2");
        assertOpensMainAs(a, "0810002");
    }
}

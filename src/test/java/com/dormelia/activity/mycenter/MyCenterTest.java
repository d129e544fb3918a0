/*
 * Exercises the 我的 tab of MainActivity and the screens it leads to: settings and their pages,
 * feedback, the update check, logging out, the profile's avatar and nickname, and the browse
 * records. Each test logs in a fresh member and sets that member's fields and records on the stub
 * server before the screen under test is built. Screens load over the network, so most checks poll
 * with waitFor for up to a minute. Results are then read from the views, from the member's
 * server-side fields, or from request counts. The small helpers read the next started activity,
 * read a TextView's text and find the tab's fragment view. The two avatar tests share the static
 * EventBus.
 */
package com.dormelia.activity.mycenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dormelia.app.AccountMgr;
import com.dormelia.home.MainActivity;
import com.dormelia.home.MyCenterFragment;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.module.upgrade.UpgradeMechanism;
import com.dormelia.module.user.AccountTestCase;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Images;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.MyCenterApi;
import com.dormelia.stubserver.State;
import com.dormelia.uiti.myphotos.PhotoSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab, settings (pages, feedback, update, log out), the profile and the browse records. */
public class MyCenterTest extends AccountTestCase {

    /**
     * Consumes the next started intent, so a second call returns the one after it. Returns null
     * when nothing was started, otherwise the target class name, for example LoginActivity's full
     * name after logging out.
     */
    private static String started(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Fails with a ClassCastException when the id is not a TextView, and with a
     * NullPointerException when root does not contain it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The 我的 tab of a new main screen, once its views show the member (or the logged-out state). */
    private static View myCenter(MainActivity main) {
        click(main.findViewById(R.id.main_tab_center));
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCenterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    @Test
    public void myCenterShowsTheMemberCountsSignsInAndOpensTheGrid() throws Exception {
        // The nickname, score and one browse record are set on the server before MainActivity is
        // built, so the tab's first load can show them.
        Member m = loginFresh();
        m.nickName = "小明";
        m.score = 150;
        MyCenterApi.record(server().state(), m, 2, "30005", "精致洗车", "车美汇洗车美容", "", "35.00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View v = myCenter(main);
        // Requiring both the name and the history count means both the profile load and the
        // browse-record load have arrived; 1 matches the single record added above.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "小明".equals(text(v, R.id.tv_user_name)) && "1".equals(text(v, R.id.tv_history));
            }
        }, 60000);
        // With a score of 150 the tab shows level V2, and an ordinary member is offered the card.
        assertEquals("V2", text(v, R.id.tv_level));
        assertEquals("150", text(v, R.id.tv_score));
        // the member-card module of an ordinary member offers the card
        assertEquals("开通洗车会员卡", text(v, R.id.tv_card_status));
        click(v.findViewById(R.id.tv_card_status));
        // The member-card row starts the vip card screen, checked by class name because that class
        // is not imported here.
        assertEquals("com.dormelia.vipcard.activity.MyVipCardActivity", started(main));

        // Signing in adds 5 to the score (150 becomes 155), changes the label to 已签 and records
        // today in the member's sign days.
        click(v.findViewById(R.id.rl_sign));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "155".equals(text(v, R.id.tv_score));
            }
        }, 60000);
        assertEquals("已签", text(v, R.id.tv_clk_sign));
        assertTrue(m.signDays.contains(State.today()));

        pause();
        // performItemClick is given laid-out child 0, and item 0 of the grid is 爱车档案, which starts
        // MyCarActivity.
        GridView grid = (GridView) v.findViewById(R.id.gv_function);
        assertEquals("爱车档案", ((MyCenterFragment.FunctionBean) grid.getAdapter().getItem(0)).getTitle());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(MyCarActivity.class.getName(), started(main));
    }

    @Test
    public void settingsOpenTheirPagesAndClearTheCache() throws Exception {
        loginFresh();
        MyCenterSettingActivity s = launch(MyCenterSettingActivity.class, null);
        assertEquals("当前版本：V1.0.0", text(s.getWindow().getDecorView(), R.id.checkUpdateTextView));
        // rows and pages are parallel arrays: index i pairs a settings row with the page it must
        // start, so both must change together.
        int[] rows = { R.id.tv_about, R.id.tv_agreeLayout, R.id.tv_call_me, R.id.tv_share };
        Class<?>[] pages = { MyCenterAboutActivity.class, MyCenterAgreeActivity.class,
                MyCenterContactServiceActivity.class, MyCeterMoreRecommendActivity.class };
        for (int i = 0; i < rows.length; i++) {
            click(s.findViewById(rows[i]));
            Intent next = shadowOf(s).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            // asSubclass lets the class array stay loosely typed while buildActivity still
            // receives an Activity class, and each page is built from the intent the row really
            // started.
            android.app.Activity page = Robolectric.buildActivity(pages[i].asSubclass(android.app.Activity.class), next)
                    .setup().get();
            // Each page has its own check: the agreement text starts with its title, and the
            // contact number opens the dialer (ACTION_DIAL, not a direct call) with
            // tel:4000000000.
            if (page instanceof MyCenterAgreeActivity) {
                assertTrue(text(page.getWindow().getDecorView(), R.id.textView3).startsWith("示例应用用户协议"));
            } else if (page instanceof MyCenterContactServiceActivity) {
                click(page.findViewById(R.id.contact_telephone));
                Intent dial = shadowOf(page).getNextStartedActivity();
                assertEquals(Intent.ACTION_DIAL, dial.getAction());
                assertEquals("tel:4000000000", dial.getDataString());
            } else if (page instanceof MyCeterMoreRecommendActivity) {
                // the WeChat share stand-in: no WeChat on this device
                click(page.findViewById(R.id.recommend_wechat_imageview));
                assertEquals("您尚未安装微信", toast());
            }
        }
        // remove_agree is the cache row here. Its dialog's first text starts with 缓存大小为, and 消除
        // confirms the clear, answered by the 清除成功 toast.
        click(s.findViewById(R.id.remove_agree));
        assertTrue(texts(latestDialog()).get(0).startsWith("缓存大小为"));
        clickText(latestDialog(), "消除");
        assertEquals("清除成功", toast());
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        Member m = loginFresh();
        MyCenterSettingActivity s = launch(MyCenterSettingActivity.class, null);
        click(s.findViewById(R.id.tv_feedback));
        // The feedback screen is built from the intent the settings row started, and right_text
        // submits it.
        MyCenterMoreFeedBackActivity f = launch(MyCenterMoreFeedBackActivity.class, shadowOf(s).getNextStartedActivity());
        type(f, R.id.feedbackContentEditText, "希望增加夜间洗车");
        type(f, R.id.contactInfoEditText, "fb@example.com");
        click(f.findViewById(R.id.right_text));
        waitFinishing(f);
        // Taking the last stored entry ignores any feedback stored before. The entry must carry
        // the typed content, the contact and the logged-in member's id.
        List<JSONObject> all = MyCenterApi.feedback(server().state());
        JSONObject last = all.get(all.size() - 1);
        assertEquals("希望增加夜间洗车", last.getString("Content"));
        assertEquals("fb@example.com", last.getString("Contact"));
        assertEquals(m.memberId, last.getString("MemberId"));
    }

    @Test
    public void checkForUpdateOffersTheNewVersionAndDownloadsIt() throws Exception {
        loginFresh();
        MyCenterSettingActivity s = launch(MyCenterSettingActivity.class, null);
        pause();
        // The update check answers asynchronously, so the wait ends only when the latest dialog is
        // an UpgradeDialog that is showing.
        click(s.findViewById(R.id.rl_checkUpdateLayout));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                return d instanceof com.idroid.widget.UpgradeDialog && d.isShowing();
            }
        }, 60000);
        // The dialog must offer 1.1.0, and 立即更新 starts the download, which ends in the market
        // toast below.
        assertTrue(texts(latestDialog()).toString().contains("最新版本：1.1.0"));
        clickText(latestDialog(), "立即更新");
        // the stand-in's package is not signed as this app, so the installer check sends the user to the market
        waitToast("文件下载出错,请到应用市场下载安装");
        // The download is saved in UpgradeMechanism.dir under the kuservice_ name, while the
        // server holds it as dormelia_android_1.1.0.apk. Equal lengths show the whole file
        // arrived.
        File apk = new File(UpgradeMechanism.dir, "kuservice_1.1.0.apk");
        assertTrue(apk.isFile());
        assertEquals(server().state().file("dormelia_android_1.1.0.apk").data.length, apk.length());
    }

    @Test
    public void logoutLeadsToLoginAndTheMyCenterTabShowsTheLoggedOutState() throws Exception {
        loginFresh();
        // The controller is kept so the same main screen can be resumed after logout and its tab
        // view checked again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final View v = myCenter(controller.get());
        // While logged in, include_login is visible; after logout the second wait expects it GONE.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return v.findViewById(R.id.include_login).getVisibility() == View.VISIBLE;
            }
        }, 60000);

        MyCenterSettingActivity s = launch(MyCenterSettingActivity.class, null);
        pause();
        click(s.findViewById(R.id.btn_logout));
        clickText(latestDialog(), "是");
        // Confirming 是 clears the login at once, starts LoginActivity and finishes the settings
        // screen.
        assertFalse(AccountMgr.isLogin(app()));
        assertEquals(LoginActivity.class.getName(), started(s));
        assertTrue(s.isFinishing());

        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return v.findViewById(R.id.include_login).getVisibility() == View.GONE;
            }
        }, 60000);
        // Logged out, the score reads 0, and the settings icon leads to LoginActivity instead of
        // the settings screen.
        assertEquals("0", text(v, R.id.tv_score));
        pause();
        click(v.findViewById(R.id.iv_setting));
        assertEquals(LoginActivity.class.getName(), started(controller.get()));
    }

    @Test
    public void profileUploadsTheAvatarAndSetsTheNickname() throws Exception {
        Member m = loginFresh();
        PersonalInfoActivity p = launch(PersonalInfoActivity.class, null);
        click(p.findViewById(R.id.head_layout));
        assertEquals(PhotoSelectActivity.class.getName(), started(p));
        // the picker hands back the chosen picture as it does
        File picture = new File(app().getCacheDir(), "me.png");
        // The picker's answer is a list of file paths posted on the default EventBus under the tag
        // OnPhotoCheckOK, so the file must be fully written and closed before the post.
        FileOutputStream out = new FileOutputStream(picture);
        out.write(Images.solidPng(64, 64, "#3366CC"));
        out.close();
        List<String> chosen = new ArrayList<String>();
        chosen.add(picture.getPath());
        EventBus.getDefault().post(chosen, "OnPhotoCheckOK");
        waitToast("修改头像成功");
        // Uploaded files are named with an up_ prefix, and the stored head-picture URL ends in
        // /files/ plus that name.
        assertTrue(m.avatar.startsWith("up_"));
        assertTrue(AccountMgr.getHeadPic(app()).endsWith("/files/" + m.avatar));

        click(p.findViewById(R.id.nickname_layout));
        // The nickname screen is built from the intent the profile row started, and it finishes
        // once the commit has been accepted.
        NicknameSetActivity n = launch(NicknameSetActivity.class, shadowOf(p).getNextStartedActivity());
        type(n, R.id.edittext, "新昵称");
        click(n.findViewById(R.id.commit_btn));
        waitFinishing(n);
        assertEquals("新昵称", m.nickName);
        // AccountMgr's nickname is read only after a new profile screen has been set up, not
        // straight after the commit.
        Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        assertEquals("新昵称", AccountMgr.getNickName(app()));
    }

    @Test
    public void theCameraTileTakesTheAvatar() throws Exception {
        // the app's folders are kept in a static, but each test has new temp storage: made again here
        java.lang.reflect.Field kept = com.dormelia.uiti.KuPathUtil.class.getDeclaredField("instance");
        kept.setAccessible(true);
        kept.set(null, null);
        com.dormelia.uiti.KuPathUtil.getInstance().initAppDir(app());
        Member m = loginFresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(myCenter(main).findViewById(R.id.iv_head));
        ActivityController<PersonalInfoActivity> profile =
                Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PersonalInfoActivity p = profile.get();
        click(p.findViewById(R.id.head_layout));
        // Tile 0 of the picker grid is the camera tile, and its image starts an
        // ACTION_IMAGE_CAPTURE intent that carries an EXTRA_OUTPUT Uri.
        PhotoSelectActivity picker = launch(PhotoSelectActivity.class, shadowOf(p).getNextStartedActivity());
        GridView grid = (GridView) picker.findViewById(R.id.shared_photo_grid);
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image));
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture to the Uri it was handed and answers RESULT_OK
        byte[] picture = Images.solidPng(48, 48, "#CC3333");
        // The picture is written through the content resolver to the EXTRA_OUTPUT Uri.
        // receiveResult then hands the picker RESULT_OK with no data, after which it finishes and
        // the upload runs.
        android.os.ParcelFileDescriptor output = app().getContentResolver()
                .openFileDescriptor((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), "w");
        FileOutputStream out = new FileOutputStream(output.getFileDescriptor());
        out.write(picture);
        out.close();
        shadowOf(picker).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        waitToast("修改头像成功");
        assertTrue(m.avatar.startsWith("up_"));
        // the uploaded avatar is the camera's picture (the upload re-encodes it as JPEG)
        assertEquals(48, javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(server().state().file(m.avatar).data)).getWidth());
        profile.pause().stop().destroy(); // off the (static) event bus, which the next test's picker posts on
    }

    @Test
    public void browseRecordsListOpenAndDeleteInBulk() throws Exception {
        Member m = loginFresh();
        // The second record is added later, so the list shows 小保养 first; newest is kept to check
        // that the deletion removed it.
        MyCenterApi.record(server().state(), m, 2, "30005", "精致洗车", "车美汇洗车美容", "", "35.00");
        JSONObject newest = MyCenterApi.record(server().state(), m, 2, "30001", "小保养", "福田精修汽车服务中心", "", "268.00");
        BrowseRecordActivity b = launch(BrowseRecordActivity.class, null);
        final RecyclerView list = (RecyclerView) b.findViewById(R.id.rv_browselist);
        // The wait ends once the RecyclerView has laid out both records as children.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        }, 60000);
        assertTrue(texts(list.getChildAt(0)).contains("小保养"));

        // Tapping a row opens MerchantServiceDetailActivity with the record's service id, 30001,
        // as id.
        click(list.getChildAt(0));
        Intent detail = shadowOf(b).getNextStartedActivity();
        assertEquals(MerchantServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("30001", detail.getStringExtra("id"));

        // After right_image, a row tap selects the row instead of opening details, and btn_delete
        // asks for confirmation with 是.
        click(b.findViewById(R.id.right_image));
        click(list.getChildAt(0));
        click(b.findViewById(R.id.btn_delete));
        pause();
        clickText(latestDialog(), "是");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        }, 60000);
        // One record remains and it is not the newest, so the selected row 0 is the one that was
        // deleted.
        assertEquals(1, MyCenterApi.browse(m).size());
        assertFalse(newest.getString("Id").equals(MyCenterApi.browse(m).getJSONObject(0).getString("Id")));
    }

    @Test
    public void emptyFeedbackAndBadNicknamesAreRefusedBeforeSending() throws Exception {
        loginFresh();
        // Request counts are taken first so the end can check that no AddInformcontent or
        // SetNickName call went out.
        int feedbacks = server().requests("/api/Accounts/AddInformcontent").size();
        MyCenterMoreFeedBackActivity f = launch(MyCenterMoreFeedBackActivity.class, null);
        // Submitting empty feedback toasts 反馈内容不能为空 and keeps the screen open.
        click(f.findViewById(R.id.right_text));
        assertEquals("反馈内容不能为空", toast());
        assertFalse(f.isFinishing());

        int nicks = server().requests("/api/Accounts/SetNickName").size();
        NicknameSetActivity n = launch(NicknameSetActivity.class, null);
        // A nickname of only spaces gives 昵称不能为空, so blanks count as empty; a single letter fails
        // the 2–15 length rule.
        type(n, R.id.edittext, "  ");
        click(n.findViewById(R.id.commit_btn));
        assertEquals("昵称不能为空", toast());
        type(n, R.id.edittext, "A");
        click(n.findViewById(R.id.commit_btn));
        assertEquals("昵称长度为2-15", toast());
        assertEquals(feedbacks, server().requests("/api/Accounts/AddInformcontent").size());
        assertEquals(nicks, server().requests("/api/Accounts/SetNickName").size());

        // the browse records need a logged-in member
        loggedOut();
        BrowseRecordActivity b = launch(BrowseRecordActivity.class, null);
        waitToast("请先登录");
        // Logged out, the browse records toast 请先登录, and the screen stays open.
        assertFalse(b.isFinishing());
    }
}

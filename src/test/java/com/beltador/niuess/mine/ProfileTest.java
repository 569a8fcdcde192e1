package com.beltador.niuess.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.beltador.niuess.R;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

public class ProfileTest extends MineTestCase {

    @Test
    public void editProfileSavesNicknameSexAndBirthdayOnTheServer() {
        String phone = "13970000201";
        openProfile(phone);

        click(row(R.id.recycle, 0));
        type(lastDialog().findViewById(R.id.nickName), "Rosa");
        click(lastDialog().findViewById(R.id.save));
        await(() -> "Rosa".equals(text(row(R.id.recycle, 0), R.id.value)) && ShareUtils.getString("USER_INFO", "").contains("Rosa"), "the new nickname re-read");

        click(row(R.id.recycle, 1));
        click(lastDialog().findViewById(R.id.girlLayout));
        await(() -> "0".equals(server.profile(phone).get("sex")), "the sex saved");

        click(row(R.id.recycle, 2));
        tapInDialog(app.getString(R.string.common_confirm));
        await(() -> !server.profile(phone).get("birthday").isEmpty(), "the birthday saved");

        Map<String, String> profile = server.profile(phone);
        assertEquals("Rosa", profile.get("nickName"));
        assertTrue(profile.get("birthday"), profile.get("birthday").matches("\\d{4}-\\d{2}-\\d{2} 00:00:00"));
        await(() -> profile.get("birthday").substring(0, 10).equals(text(row(R.id.recycle, 2), R.id.value)), "the birthday re-read");
        assertEquals(app.getString(R.string.girl), text(row(R.id.recycle, 1), R.id.value));
    }

    @Test
    public void changeAvatarUploadsThePickedPictureAndTheProfilePointsAtIt() throws Exception {
        String phone = "13970000202";
        openProfile(phone);
        click(find(R.id.avatar));
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.getComponent().getClassName());

        // The user picks a photo in the gallery: it hands the pick to the listener the app gave it.
        File photo = new File(app.getCacheDir(), "IMG_0001.jpg");
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0xff8800);
        ImageIO.write(image, "jpg", photo);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(app, photo.getAbsolutePath()));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);

        await(() -> !server.profile(phone).get("avatar").isEmpty(), "the avatar saved");
        String fileId = server.profile(phone).get("avatar");
        assertArrayEquals(bytes, server.file(fileId));
        await(() -> ToolUtils.getUserInfo().getAvatar().equals(fileId), "the profile re-read");
    }

    @Test
    public void anEmptyNicknameIsRefusedAndNothingIsSent() {
        String phone = "13970000203";
        openProfile(phone);
        long updates = sent("PUT /base/current/user/update");
        click(row(R.id.recycle, 0));
        type(lastDialog().findViewById(R.id.nickName), "");
        click(lastDialog().findViewById(R.id.save));
        assertEquals(app.getString(R.string.setting_02) + app.getString(R.string.common_no_null), lastToast());
        assertTrue(lastDialog().isShowing());
        assertEquals(updates, sent("PUT /base/current/user/update"));
        assertEquals("User0203", server.profile(phone).get("nickName"));
    }
}

package common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ui.TextViewDrawableTarget;
import com.bumptech.glide.c_2;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideTest {
    static class Crop extends CenterCrop implements t0.m_2<android.graphics.Bitmap> {
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void servedImageLoadsUnderTextAndIntoImageView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        MockWebServer server = new MockWebServer();
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        }
        server.start();
        TextView text = new TextView(app);
        c_2.with(app).s(server.url("/a.png").toString()).into(new TextViewDrawableTarget(8, 6, text));
        ImageView image = new ImageView(app);
        ((GlideRequestBuilder) c_2.with(app).s(server.url("/b.png").toString()).q(8, 6)).into(image);
        for (int i = 0; i < 250 && (text.getCompoundDrawables()[3] == null || image.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        Drawable under = text.getCompoundDrawables()[3];
        assertNotNull(under);
        assertEquals(8, under.getIntrinsicWidth());
        assertNotNull(image.getDrawable());
    }

    @Test
    public void foreignOptionsAreCopiedIntoGlideOptionsAndTypedLoadsAreBuilders() {
        GlideRequestManager manager = c_2.with(app);
        manager.v((L0.e_2) new L0.e_2().i(7));
        assertTrue(manager.options instanceof GlideOptions);
        assertEquals(7, manager.options.o.getPlaceholderId());
        Object[] loads = {manager.m(), manager.n(), manager.p(), manager.s("x"),
            manager.q(android.net.Uri.parse("file:///x")), manager.r(3), manager.l(Object.class)};
        for (Object load : loads) {
            assertTrue(load instanceof GlideRequestBuilder);
            assertEquals(7, ((GlideRequestBuilder) load).o.getPlaceholderId());
        }
    }

    @Test
    public void lockedOptionsRefuseChanges() {
        L0.a_2[] all = {new GlideOptions(), c_2.with(app).n()};
        for (L0.a_2 options : all) {
            assertSame(options, options.l());
            try {
                options.i(1);
                fail();
            } catch (IllegalStateException expected) {
            }
            assertEquals(2, options.d_3().i(2).o.getPlaceholderId());
        }
    }

    @Test
    public void transformIsRequiredAndDownsampleIsSet() {
        L0.a_2[] all = {new GlideOptions(), c_2.with(app).n()};
        for (L0.a_2 options : all) {
            options.B(new Crop());
            assertTrue(options.o.isTransformationRequired());
            options.h(new C0.p_2(DownsampleStrategy.CENTER_INSIDE));
            assertSame(DownsampleStrategy.CENTER_INSIDE, options.o.getOptions().get(DownsampleStrategy.OPTION));
        }
    }
}

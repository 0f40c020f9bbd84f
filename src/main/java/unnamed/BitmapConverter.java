package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns an RGB565 picture buffer (rows of width * 2 bytes, little-endian) into a bitmap.
 */
public class BitmapConverter {
    /** Reuses the given bitmap when it has the picture's size. */
    public static Bitmap convert(Bitmap reuse, ByteBuffer rgb565, int width, int height) {
        Bitmap bitmap = reuse;
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        int[] colors = new int[width * height];
        rgb565.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < colors.length; i++) {
            // Absolute reads start at index 0, not at the buffer's position, and leave the
            // position unchanged.
            int pixel = rgb565.getShort(i * 2);
            // Widens 5-6-5 bits to 8 bits each with zero low bits: 0xF800 gives red 248, green 0,
            // blue 0. The masks drop the short's sign extension.
            colors[i] = Color.rgb((pixel >> 8) & 0xF8, (pixel >> 3) & 0xFC, (pixel << 3) & 0xF8);
        }
        bitmap.setPixels(colors, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

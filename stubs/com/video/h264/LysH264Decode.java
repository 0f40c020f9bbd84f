package com.video.h264;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.scale.ColorUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.PictureInfo;

/**
 * Replacement for the vendor's native H.264 decoder: it hands each frame (Annex B) on to JCodec
 * and converts the decoded picture to RGB565, rows of width * 2 bytes.
 */
public class LysH264Decode {
    private H264Decoder decoder;
    private byte[][] planes;
    private Picture picture;
    private Picture rgb;

    public int init() {
        decoder = new H264Decoder();
        planes = null;
        picture = null;
        return 0;
    }

    public void destroy() {
        decoder = null;
    }

    /** Returns 1 when the frame gave a picture, 0 when it gave none. */
    public int DecodeOneFrameEx(byte[] data, int length) {
        ByteBuffer frame = ByteBuffer.wrap(data, 0, length);
        if (planes == null || (data[4] & 31) == 7) {
            // a frame that starts with its sequence parameters: the picture may have grown
            Size size = decoder.getCodecMeta(frame.duplicate()).getSize();
            int area = (size.getWidth() + 15 & ~15) * (size.getHeight() + 15 & ~15);
            if (planes == null || planes[0].length < area) {
                planes = new byte[][] {new byte[area], new byte[area], new byte[area]};
            }
        }
        picture = decoder.decodeFrame(frame, planes);
        return picture == null ? 0 : 1;
    }

    public int GetPictureWidth() {
        return picture.getCroppedWidth();
    }

    public int GetPictureHeight() {
        return picture.getCroppedHeight();
    }

    /** Writes the picture into out from its start. */
    public PictureInfo Yuv2Rgb3(ByteBuffer out) {
        if (rgb == null || rgb.getWidth() != picture.getWidth() || rgb.getHeight() != picture.getHeight()) {
            rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
        }
        ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
        byte[] pixels = rgb.getPlaneData(0);
        out.order(ByteOrder.LITTLE_ENDIAN);
        int width = GetPictureWidth();
        int height = GetPictureHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = ((y + picture.getStartY()) * rgb.getWidth() + x + picture.getStartX()) * 3;
                int r = pixels[i] + 128, g = pixels[i + 1] + 128, b = pixels[i + 2] + 128;
                out.putShort((y * width + x) * 2, (short) ((r >> 3) << 11 | (g >> 2) << 5 | b >> 3));
            }
        }
        return new PictureInfo(width, height, width * height * 2);
    }
}

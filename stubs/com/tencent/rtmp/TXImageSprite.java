// Stand-in for the Tencent LiteAV thumbnail sprite (part of the native player SDK, not served):
// it reads the WebVTT index (cues "start --> end" then "image#xywh=x,y,w,h") and the sprite
// images it names, and cuts the thumbnail of a time out of its image.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TXImageSprite {
    private final List<Cue> cues = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private volatile boolean released;

    private static class Cue {
        float start;
        float end;
        String image;
        int x, y, w, h;
    }

    public TXImageSprite(Context context) {
    }

    /** Loads the index and the images in the background; null leaves the sprite empty. */
    public void setVTTUrlAndImageUrls(String vttUrl, List<String> imageUrls) {
        if (vttUrl == null || imageUrls == null) {
            return;
        }
        new Thread(() -> load(vttUrl, imageUrls)).start();
    }

    /** The thumbnail at time seconds; null before it is loaded or outside the index. */
    public Bitmap getThumbnail(float time) {
        synchronized (cues) {
            for (Cue cue : cues) {
                Bitmap image = images.get(cue.image);
                if (time >= cue.start && time < cue.end && image != null) {
                    return Bitmap.createBitmap(image, cue.x, cue.y, cue.w, cue.h);
                }
            }
        }
        return null;
    }

    public void release() {
        released = true;
        synchronized (cues) {
            cues.clear();
            images.clear();
        }
    }

    private void load(String vttUrl, List<String> imageUrls) {
        try (InputStream in = new URL(vttUrl).openStream()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<Cue> read = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.contains("-->")) {
                    continue;
                }
                String[] times = line.split("-->");
                String target = reader.readLine();
                if (target == null || !target.contains("#xywh=")) {
                    continue;
                }
                Cue cue = new Cue();
                cue.start = seconds(times[0].trim());
                cue.end = seconds(times[1].trim());
                cue.image = target.substring(0, target.indexOf('#')).trim();
                String[] box = target.substring(target.indexOf("#xywh=") + 6).split(",");
                cue.x = Integer.parseInt(box[0].trim());
                cue.y = Integer.parseInt(box[1].trim());
                cue.w = Integer.parseInt(box[2].trim());
                cue.h = Integer.parseInt(box[3].trim());
                read.add(cue);
            }
            Map<String, Bitmap> loaded = new HashMap<>();
            for (Cue cue : read) {
                for (String url : imageUrls) {
                    if (!loaded.containsKey(cue.image) && url.endsWith(cue.image)) {
                        try (InputStream image = new URL(url).openStream()) {
                            loaded.put(cue.image, BitmapFactory.decodeStream(image));
                        }
                    }
                }
            }
            synchronized (cues) {
                if (!released) {
                    cues.addAll(read);
                    images.putAll(loaded);
                }
            }
        } catch (Exception e) {
            // an index or image that can't be read leaves the sprite without thumbnails
        }
    }

    /** "hh:mm:ss.mmm" or "mm:ss.mmm" in seconds. */
    private static float seconds(String time) {
        float total = 0;
        for (String part : time.split(":")) {
            total = total * 60 + Float.parseFloat(part);
        }
        return total;
    }
}

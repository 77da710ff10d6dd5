package com.selrilix.shops.messages;

import org.junit.rules.TemporaryFolder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import server.ShopServer;

/** Pictures for the photo screens: files on the phone, and pictures the stand-in holds. */
final class Photos {

    private Photos() {
    }

    static File file(TemporaryFolder folder, String name, int width, int height) throws Exception {
        File file = folder.newFile(name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A picture uploaded earlier: the stand-in serves it at the address returned. */
    static String held(ShopServer server, String name, int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("file", "/assets/upload/" + name);
        file.put("bytes", png.toByteArray());
        server.store.insert("upload", file);
        return server.url() + "/assets/upload/" + name;
    }
}

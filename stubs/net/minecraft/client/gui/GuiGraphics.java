// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.GuiGraphics): plain host for running the mod here.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Records every draw of a frame as one readable line (positions after the pose transform). */
public class GuiGraphics {
    private final List<String> lines = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final Pose pose = new Pose();
    private final int width, height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** One line per recorded draw, in order. */
    public List<String> lines() { return lines; }

    /** Only the strings drawn this frame, in order. */
    public List<String> texts() { return texts; }

    public int width() { return width; }

    public int height() { return height; }

    /** The pose stack (translate/scale applied to everything drawn). */
    public Pose m_280168_() { return pose; }

    /** drawString(font, text, x, y, color, shadow); returns the x after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** drawString for a plain string. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        lines.add(String.format("text %s #%08X%s \"%s\"", pose.at(x, y), color, shadow ? " shadow" : "", text));
        return x + font.m_92895_(text);
    }

    /** drawCenteredString: centred on x, with shadow. */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280614_(font, text, centerX - font.m_92852_(text) / 2, y, color, true);
    }

    /** fill(x1, y1, x2, y2, color). */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %s to %s #%08X", pose.at(x1, y1), pose.at(x2, y2), color));
    }

    /** renderOutline(x, y, width, height, color). */
    public void m_280637_(int x, int y, int w, int h, int color) {
        lines.add(String.format("outline %s size %dx%d #%08X", pose.at(x, y), pose.size(w), pose.sizeY(h), color));
    }

    /** blit(texture, x, y, width, height, u, v, uWidth, vHeight, texWidth, texHeight): stretched. */
    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v,
                          int uWidth, int vHeight, int texWidth, int texHeight) {
        blit(texture, x, y, w, h);
    }

    /** blit(texture, x, y, u, v, width, height, texWidth, texHeight). */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texWidth, int texHeight) {
        blit(texture, x, y, w, h);
    }

    public void blit(ResourceLocation texture, int x, int y, int w, int h) {
        lines.add(String.format("blit %s size %dx%d %s", pose.at(x, y), pose.size(w), pose.sizeY(h), texture));
    }

    /** renderComponentTooltip(font, lines, mouseX, mouseY): a box beside the mouse. */
    public void m_280666_(Font font, List<Component> tooltip, int mouseX, int mouseY) {
        int y = mouseY - 12;
        for (Component line : tooltip) {
            String text = line.getString();
            texts.add(text);
            lines.add(String.format("tooltip %s \"%s\"", pose.at(mouseX + 12, y), text));
            y += 10;
        }
    }

    /** The pose stack: translation and scale, pushed and popped. */
    public static final class Pose {
        private final Deque<float[]> stack = new ArrayDeque<>();
        private float[] top = {0, 0, 1, 1};

        /** pushPose. */
        public void m_85836_() {
            stack.push(top.clone());
        }

        /** popPose. */
        public void m_85849_() {
            top = stack.pop();
        }

        /** translate(x, y, z). */
        public void m_252880_(float x, float y, float z) {
            top[0] += x * top[2];
            top[1] += y * top[3];
        }

        /** scale(x, y, z). */
        public void m_85841_(float x, float y, float z) {
            top[2] *= x;
            top[3] *= y;
        }

        String at(int x, int y) {
            String at = Math.round(top[0] + x * top[2]) + "," + Math.round(top[1] + y * top[3]);
            return top[2] == 1 && top[3] == 1 ? at : at + " scale " + top[2];
        }

        int size(int length) {
            return Math.round(length * top[2]);
        }

        int sizeY(int length) {
            return Math.round(length * top[3]);
        }
    }
}

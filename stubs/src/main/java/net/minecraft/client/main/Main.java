// Stand-in launcher: does the part of the game and its loader for the selection wheel mod; not the game.
package net.minecraft.client.main;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Creates the game (a world, the game's own key mappings, run/ as the game directory), loads the
 * mod class named by the first argument as the loader does, then reads commands from standard
 * input, one a line, and renders a frame of the open screen after each. The README lists them.
 */
public final class Main {
    private static final Map<String, List<Item>> TABS = new LinkedHashMap<>();
    private static BufferedImage frame;
    private static int mouseX;
    private static int mouseY;

    private Main() {}

    public static void main(String[] args) throws Exception {
        File gameDirectory = new File("run");
        gameDirectory.mkdirs();
        load(args[0], gameDirectory);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            command(line);
        }
    }

    /** Creates the game and loads the mod into it; the tests start the mod through this as well. */
    public static Minecraft load(String modClass, File gameDirectory) throws ReflectiveOperationException, IOException {
        System.setProperty("java.awt.headless", "true");
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Minecraft mc = new Minecraft(gameDirectory);
        mc.player = new LocalPlayer(new ClientPacketListener());
        mc.level = new ClientLevel();
        mc.options.keyMappings = new KeyMapping[] {
                gameKey("key.jump", 32, "movement"), gameKey("key.inventory", 69, "inventory"),
                gameKey("key.drop", 81, "inventory"), gameKey("key.chat", 84, "multiplayer"),
                gameKey("key.sprint", 341, "movement"), gameKey("key.spectatorOutlines", -1, "misc")};

        Class<?> mod = Class.forName(modClass);
        String modId = mod.getAnnotation(Mod.class).value();
        try (InputStream lang = mod.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) {
                JsonParser.parseReader(new InputStreamReader(lang, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> MutableComponent.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        IEventBus modBus = BusBuilder.builder().build();
        // Only a constructor taking exactly IEventBus, ModContainer and Dist, in that order, is
        // found here, whereas NeoForge accepts any subset of those parameters in any order.
        mod.getConstructor(IEventBus.class, ModContainer.class, Dist.class).newInstance(modBus, new ModContainer(), Dist.CLIENT);

        // Posted once here, whereas NeoForge posts a RegisterEvent for each registry.
        modBus.post(new RegisterEvent());
        List<KeyMapping> mappings = new ArrayList<>(List.of(mc.options.keyMappings));
        mappings.addAll(modBus.post(new RegisterKeyMappingsEvent()).mappings());
        mc.options.keyMappings = mappings.toArray(new KeyMapping[0]);
        // Only these two tabs get a BuildCreativeModeTabContentsEvent here, whereas NeoForge fires
        // it for every creative tab.
        for (String tab : List.of("tools_and_utilities", "combat")) {
            ResourceKey key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(tab));
            List<Item> contents = modBus.post(new BuildCreativeModeTabContentsEvent(key)).contents();
            TABS.put(tab, contents);
            System.out.println("tab " + key.location() + ": " + contents);
        }
        render(mc);
        return mc;
    }

    private static KeyMapping gameKey(String name, int key, String category) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, key,
                new KeyMapping.Category(Identifier.withDefaultNamespace(category)));
    }

    /** Runs one command line ('#' starts a comment), then renders a frame. */
    public static void command(String line) throws IOException {
        int hash = line.indexOf('#');
        String[] words = (hash < 0 ? line : line.substring(0, hash)).stripLeading().split(" ", 2);
        // type takes the rest of the line as it is, spaces included.
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.strip().split(" +");
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.screen;
        switch (words[0]) {
            case "" -> {
                return;
            }
            case "hold" -> mc.getWindow().keysDown.add(Integer.parseInt(args[0]));
            case "release" -> mc.getWindow().keysDown.remove(Integer.valueOf(args[0]));
            case "tick" -> {
                for (int i = rest.isBlank() ? 1 : Integer.parseInt(args[0]); i > 0; i--) tick(mc);
            }
            case "mouse", "click", "scroll" -> {
                mouseX = Integer.parseInt(args[0]);
                mouseY = Integer.parseInt(args[1]);
                if (screen != null && words[0].equals("click")) {
                    screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, args.length > 2 ? Integer.parseInt(args[2]) : 0), false);
                } else if (screen != null && words[0].equals("scroll")) {
                    screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(args[2]));
                }
            }
            case "type" -> {
                if (screen != null) rest.chars().forEach(c -> screen.charTyped((char) c));
            }
            case "key" -> {
                if (screen != null) screen.keyPressed(new KeyEvent(Integer.parseInt(args[0])));
            }
            case "use" -> TABS.get("tools_and_utilities").getFirst().use(mc.level, mc.player, InteractionHand.MAIN_HAND);
            case "bind" -> {
                for (KeyMapping mapping : mc.options.keyMappings) {
                    if (mapping.getName().equals(args[0])) mapping.setKey(InputConstants.Type.KEYSYM.getOrCreate(Integer.parseInt(args[1])));
                }
            }
            case "shot" -> ImageIO.write(frame, "png", new File(rest.strip()));
            default -> System.out.println("unknown command: " + words[0]);
        }
        render(mc);
    }

    /** One client tick: the tick event, the screen's tick, then the game reads every mapping's clicks. */
    private static void tick(Minecraft mc) {
        // Only the Pre event is posted, whereas the game also posts ClientTickEvent.Post at the
        // end of each client tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (mc.screen != null) mc.screen.tick();
        for (KeyMapping mapping : mc.options.keyMappings) {
            while (mapping.consumeClick()) System.out.println("keybind: " + mapping.getName());
        }
    }

    /** The world (sky over grass) with the open screen on top, at the mouse position. */
    private static void render(Minecraft mc) {
        BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
        graphics.fillGradient(0, 0, 854, 480, 0xFF7BA4E0, 0xFF4F7A2E);
        if (mc.screen != null) mc.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        graphics.finish();
        frame = image;
    }
}

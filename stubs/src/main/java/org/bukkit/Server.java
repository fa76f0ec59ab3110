// Stand-in for the Bukkit server: plug-in manager, messenger, scheduler and a console.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class Server {
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final Set<String> banned = new HashSet<>();
	public final Map<String, Command> commands = new HashMap<>();
	final CommandSender console = new CommandSender("CONSOLE");
	public final PrintStream out;
	final List<JavaPlugin> plugins = new ArrayList<>();
	final List<Listener> listeners = new ArrayList<>();
	final Map<String, PluginMessageListener> incoming = new HashMap<>();
	final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	long tick;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		new File("plugins").mkdirs();
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
			server.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Loads the plug-in whose plugin.yml the loader finds: a jar's, or a test's own. */
	public void enable(ClassLoader loader) throws ReflectiveOperationException {
		String main = JavaPlugin.resource(loader, "plugin.yml").getString("main");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		plugin.onLoad();
		plugin.onEnable();
	}

	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] a = line.split(" ", 3);
			Player p = players.get(a.length > 1 ? a[1] : "");
			boolean online = p != null && a.length == 3;
			if (a[0].equals("join") && a.length == 2)
				join(a[1]);
			else if (online && a[0].equals("perm"))
				p.permissions.add(a[2]);
			else if (online && a[0].equals("send"))
				incoming.getOrDefault(a[2], (channel, player, data) -> {}).onPluginMessageReceived(a[2], p, new byte[0]);
			else if (online && a[0].equals("cmd"))
				dispatchCommand(p, a[2]);
			else
				out.println("usage: join|perm|send|cmd NAME [PERMISSION|CHANNEL|LINE], stop");
			// Unlike Bukkit, delayed tasks run right after each console line, with the tick
			// counter jumping ahead until none are left.
			for (; !tasks.isEmpty(); tick++)
				for (Runnable task : new ArrayList<>(tasks.keySet()))
					if (tasks.get(task) <= tick) {
						tasks.remove(task);
						task.run();
					}
		}
		// onDisable runs at the end of every run call, not only when a real server shuts down.
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
	}

	void join(String name) throws ReflectiveOperationException {
		PlayerLoginEvent event = new PlayerLoginEvent(banned.contains(name) ? PlayerLoginEvent.Result.KICK_BANNED
				: PlayerLoginEvent.Result.ALLOWED, "You are banned from this server.");
		for (Listener listener : listeners)
			for (Method m : listener.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
					m.invoke(listener, event);
		boolean allowed = event.getResult() == PlayerLoginEvent.Result.ALLOWED;
		if (allowed)
			players.put(name, new Player(name));
		out.println(allowed ? name + " joined" : name + " could not log in: " + event.getKickMessage());
	}

	void dispatchCommand(CommandSender sender, String line) {
		out.println(sender.getName() + " issued server command: /" + line);
		String[] words = line.split(" ");
		Command command = commands.get(words[0]);
		if (command != null)
			command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	/**
	 * Returns nothing, where Bukkit returns a task id.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) { tasks.put(task, tick + delay); }

	public Server getMessenger() { return this; }

	public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) { incoming.put(channel, listener); }

	/**
	 * Empty, so nothing is recorded for outgoing channels, unlike Bukkit.
	 */
	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {}

	public void unregisterIncomingPluginChannel(JavaPlugin plugin, String channel) { incoming.remove(channel); }

	public void unregisterOutgoingPluginChannel(JavaPlugin plugin, String channel) {}
}

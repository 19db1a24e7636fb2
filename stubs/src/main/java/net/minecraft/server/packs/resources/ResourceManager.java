// Stand-in for Minecraft 1.20.1: the data of the loaded packs (every class path entry and data-pack folder), by id.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<Path> roots = new ArrayList<>();

    /** Packs: the class path (jars and folders) and the given data-pack folders. */
    public ResourceManager(List<Path> dataPacks) {
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path path = Path.of(entry);
            if (Files.isDirectory(path)) roots.add(path);
            else if (Files.isRegularFile(path) && entry.endsWith(".jar")) roots.add(jarRoot(path));
        }
        roots.addAll(dataPacks);
    }

    private static Path jarRoot(Path jar) {
        try {
            FileSystem fs;
            try {
                fs = FileSystems.newFileSystem(URI.create("jar:" + jar.toUri()), Map.of());
            } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                fs = FileSystems.getFileSystem(URI.create("jar:" + jar.toUri()));
            }
            return fs.getPath("/");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<Path> roots() { return roots; }

    /** Files under <type>/<namespace>/<folder>/ (type "data"), keyed namespace:folder/<rest>, sorted. */
    public Map<ResourceLocation, Path> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Path> found = new TreeMap<>();
        for (Path root : roots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path ns : namespaces.toList()) {
                    Path dir = ns.resolve(folder);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            String rel = dir.relativize(file).toString().replace('\\', '/');
                            ResourceLocation id = ResourceLocation.tryParse(ns.getFileName().toString().replace("/", "") + ":" + folder + "/" + rel);
                            // putIfAbsent keeps the first root's file, so class path entries win
                            // over later ones and over the data packs, unlike Minecraft, where a
                            // pack later in the list overrides those before it.
                            if (id != null && filter.test(id)) found.putIfAbsent(id, file);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    public static InputStream open(Path file) throws IOException { return Files.newInputStream(file); }
}

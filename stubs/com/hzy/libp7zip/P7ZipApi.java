/*
 * executeCommand splits the command, picks out the archive and the -o folder, and calls extract.
 * extract reads the first bytes to choose rar, zip, 7z, another archive stream or a single
 * compressed stream. Every entry's target goes through entryFile and is written by write. Any
 * exception, thrown at any depth, becomes an exit code in executeCommand, so files written before
 * a failure stay in place.
 */
package com.hzy.libp7zip;

import com.github.junrar.Archive;
import com.github.junrar.rarfile.FileHeader;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.compressors.CompressorStreamFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
 * Stands in for com.hzy.libp7zip.P7ZipApi, the native p7zip binding that no Maven repository
 * serves. Runs the extract command the app builds ({@code 7z x "archive" "-oDir" [-aoa] [-y]}) in
 * Java: zip, 7z, tar and the other archive formats go to commons-compress (with xz), single gz, bz2
 * or xz streams are unpacked to one file, rar (versions 2 to 4) goes to junrar. Returns 7-Zip's
 * exit codes: 0 no error, 2 fatal error (missing, unknown or damaged archive), 7 command line
 * error, 8 not enough memory.
 */
public class P7ZipApi {
    private static final int EXIT_OK = 0;
    private static final int EXIT_FATAL = 2;
    private static final int EXIT_COMMAND = 7;
    private static final int EXIT_MEMORY = 8;

    public static int executeCommand(String command) {
        List<String> args = split(command == null ? "" : command);
        // Only the x command runs here: 7-Zip's other commands, such as a, l or t, give exit code
        // 7.
        if (args.size() < 3 || !args.get(0).equals("7z") || !args.get(1).equals("x")) {
            return EXIT_COMMAND;
        }
        String archive = null;
        File outDir = new File(System.getProperty("user.dir"));
        for (String arg : args.subList(2, args.size())) {
            if (arg.startsWith("-o")) {
                outDir = new File(arg.substring(2));
            } else if (arg.equals("-aoa") || arg.equals("-y")) {
                // Files already in the output folder are overwritten in any case.
            } else if (arg.startsWith("-") || archive != null) {
                // Any other switch, such as -p for a password, is refused here with exit code 7,
                // whereas 7-Zip accepts it.
                return EXIT_COMMAND;
            } else {
                archive = arg;
            }
        }
        if (archive == null) {
            return EXIT_COMMAND;
        }
        try {
            extract(new File(archive), outDir.getCanonicalFile());
            return EXIT_OK;
        } catch (OutOfMemoryError e) {
            return EXIT_MEMORY;
        } catch (Exception e) {
            return EXIT_FATAL;
        }
    }

    /** Splits on blanks; double quotes group a part that holds blanks and are dropped. */
    private static List<String> split(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder arg = null;
        boolean quoted = false;
        for (char c : command.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                if (arg == null) arg = new StringBuilder();
            } else if (Character.isWhitespace(c) && !quoted) {
                if (arg != null) args.add(arg.toString());
                arg = null;
            } else {
                if (arg == null) arg = new StringBuilder();
                arg.append(c);
            }
        }
        if (arg != null) args.add(arg.toString());
        return args;
    }

    private static void extract(File archive, File outDir) throws Exception {
        byte[] magic = new byte[4];
        try (InputStream in = Files.newInputStream(archive.toPath())) {
            if (in.read(magic) == 4 && new String(magic, "ISO-8859-1").equals("Rar!")) {
                extractRar(archive, outDir);
                return;
            }
        }
        try (InputStream in = new BufferedInputStream(Files.newInputStream(archive.toPath()))) {
            String format;
            try {
                format = ArchiveStreamFactory.detect(in);
            } catch (ArchiveException notAnArchive) {
                // A single compressed stream, or an unknown format (CompressorException).
                String compressor = CompressorStreamFactory.detect(in);
                String name = archive.getName();
                int dot = name.lastIndexOf('.');
                try (InputStream data = new CompressorStreamFactory().createCompressorInputStream(compressor, in)) {
                    write(data, entryFile(outDir, dot > 0 ? name.substring(0, dot) : name));
                }
                return;
            }
            if (format.equals(ArchiveStreamFactory.SEVEN_Z)) {
                extractSevenZ(archive, outDir);
            } else if (format.equals(ArchiveStreamFactory.ZIP)) {
                extractZip(archive, outDir);
            } else {
                try (ArchiveInputStream<?> entries = new ArchiveStreamFactory().createArchiveInputStream(format, in)) {
                    for (ArchiveEntry entry; (entry = entries.getNextEntry()) != null; ) {
                        if (entry.isDirectory()) {
                            mkdirs(entryFile(outDir, entry.getName()));
                        } else {
                            write(entries, entryFile(outDir, entry.getName()));
                        }
                    }
                }
            }
        }
    }

    private static void extractZip(File archive, File outDir) throws IOException {
        try (ZipFile zip = ZipFile.builder().setFile(archive).get()) {
            for (Enumeration<ZipArchiveEntry> e = zip.getEntries(); e.hasMoreElements(); ) {
                ZipArchiveEntry entry = e.nextElement();
                File file = entryFile(outDir, entry.getName());
                if (entry.isDirectory()) {
                    mkdirs(file);
                    continue;
                }
                try (CheckedInputStream data = new CheckedInputStream(zip.getInputStream(entry), new CRC32())) {
                    write(data, file);
                    if (entry.getCrc() != -1 && data.getChecksum().getValue() != entry.getCrc()) {
                        throw new IOException("CRC failed: " + entry.getName());
                    }
                }
            }
        }
    }

    private static void extractSevenZ(File archive, File outDir) throws IOException {
        try (SevenZFile sevenZ = SevenZFile.builder().setFile(archive).get()) {
            for (SevenZArchiveEntry entry; (entry = sevenZ.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    mkdirs(entryFile(outDir, entry.getName()));
                } else {
                    write(sevenZ.getInputStream(entry), entryFile(outDir, entry.getName()));
                }
            }
        }
    }

    private static void extractRar(File archive, File outDir) throws Exception {
        try (Archive rar = new Archive(archive)) {
            for (FileHeader header : rar) {
                File file = entryFile(outDir, header.getFileName());
                if (header.isDirectory()) {
                    mkdirs(file);
                } else {
                    mkdirs(file.getParentFile());
                    try (OutputStream out = new FileOutputStream(file)) {
                        rar.extractFile(header, out);
                    }
                }
            }
        }
    }

    /** Where an entry goes; like 7-Zip, no entry is written outside the output folder. */
    private static File entryFile(File outDir, String name) throws IOException {
        File file = new File(outDir, name.replace('\\', '/')).getCanonicalFile();
        if (!file.toPath().startsWith(outDir.toPath())) {
            throw new IOException("Dangerous path: " + name);
        }
        return file;
    }

    private static void write(InputStream in, File file) throws IOException {
        mkdirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
    }

    private static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
    }
}

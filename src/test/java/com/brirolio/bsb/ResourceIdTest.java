package com.brirolio.bsb;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The generated R.id keeps the value R$id.java gives each view id. */
public class ResourceIdTest {

    @Test
    public void generatedIdsKeepTheirValues() throws Exception {
        String table = new String(Files.readAllBytes(Paths.get("src/main/java/com/brirolio/bsb/R$id.java")), "UTF-8");
        Matcher field = Pattern.compile("\\b(\\w+)\\s*=\\s*(\\d+);").matcher(table);
        int checked = 0;
        while (field.find()) {
            assertEquals(field.group(1), Integer.parseInt(field.group(2)), R.id.class.getField(field.group(1)).getInt(null));
            checked++;
        }
        assertEquals(1954, checked);
    }
}

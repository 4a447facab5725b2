package com.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Str {

    public static DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Splits on the separator as plain text. Each field ends at a separator, so an empty field
     * between two separators is kept: "3¤¤" gives "3" and "". Text after the last separator is a
     * field only when it is not empty.
     */
    public static String[] split(String line, String separator) {
        List<String> campos = new ArrayList<String>();
        int inicio = 0;
        int fim;
        while ((fim = line.indexOf(separator, inicio)) >= 0) {
            campos.add(line.substring(inicio, fim));
            inicio = fim + separator.length();
        }
        if (inicio < line.length()) {
            campos.add(line.substring(inicio));
        }
        return campos.toArray(new String[0]);
    }
}

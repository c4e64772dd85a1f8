package ru.torsalia.moozza.media;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Метод удаляет из строки слова из латинских букв, цифр и подчёркиваний
     * Например:<p>
     *  oldText      = unknow пример текста
     *  filteredText =  пример текста
     */
    public static String stripWords(String text) {
        // Splitting on word runs and joining the pieces drops every match; a text made only of
        // such words becomes empty.
        return TextUtils.join("", text.split("\\w+"));
    }
}

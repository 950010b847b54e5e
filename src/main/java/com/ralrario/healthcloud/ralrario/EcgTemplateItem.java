/*
 * One entry of EcgTemplateData.items, holding an index, a type and an int array.
 */
package com.ralrario.healthcloud.ralrario;

public class EcgTemplateItem {
    public int index;
    public int type;
    public int[] data;
}

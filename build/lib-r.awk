# Writes a library's R.java holding only the symbols listed in that library's R.txt (from its AAR),
# with the ids the app build assigned (the app's R.txt from aapt --output-text-symbols).
# usage: awk -v pkg=androidx.core -f lib-r.awk <aar>/R.txt <app>/R.txt > R.java
FNR == NR { want[$2 "/" $3] = 1; next }
{
  key = $2 "/" $3
  if (!(key in want)) next
  type = $2; name = $3
  if (!(type in seen)) { seen[type] = 1; types[++ntypes] = type }
  if ($1 == "int[]") {
    val = $0; sub(/^[^{]*/, "", val)          # "{ 0x.., 0x.. }"
    body[type] = body[type] "    public static final int[] " name " = " val ";\n"
  } else {
    body[type] = body[type] "    public static final int " name " = " $4 ";\n"
  }
}
END {
  print "/* generated from the AAR's R.txt and the app's aapt ids; do not edit */"
  print "package " pkg ";\n"
  print "public final class R {"
  print "  private R() {}"
  for (i = 1; i <= ntypes; i++) {
    t = types[i]
    print "  public static final class " t " {"
    print "    private " t "() {}"
    printf "%s", body[t]
    print "  }"
  }
  print "}"
}

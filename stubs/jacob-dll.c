/*
 * Stand-in for jacob-1.14.3-x64.dll, Jacob's Windows-only native COM bridge, which no registry
 * serves. The build compiles it with gcc into target/test-classes/jacob-1.14.3-x64.dll, so that
 * PdfHelp's static block finds and really loads a native library; the stand-in Jacob classes
 * beside it need nothing from it.
 */
void jacob_stand_in(void) {
}

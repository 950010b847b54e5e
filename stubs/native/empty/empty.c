/*
 * Stand-in for the vendor's native report libraries libSpO2Report, libPOzReport and libTempReport,
 * which are not available (no registry serves them). SpO2ParserLib, POzParserLib and TempParserLib
 * load them beside their parsers but declare no native method of theirs, so they hold nothing.
 */

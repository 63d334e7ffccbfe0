package de.belnevex.base.util.excel;
public class Excel {}

/*
 * Kinds of XML export; unlike the other enums here, these constants carry no code string.
 */
package si.galsavo.ibifix.util;

public enum XMLExportType {
	BeginOfDay,PortfolioChanges, UserChanges;
}

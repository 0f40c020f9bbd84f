/*
 * Static constants: three ids in Workspace, cell counts of 1 by 2, and default screen 0.
 */
package unnamed;

public final class  WorkspaceIds {
  public static final int[] Workspace = new int[]{2130771968, 2130771969, 2130771970};
  public static final int Workspace_cellCountX = 1;
  public static final int Workspace_cellCountY = 2;
  public static final int Workspace_defaultScreen = 0;
}

/**
 * A 3x3 double matrix, indexed row then column.
 */
class Mx{
  double e[][]=new double [3][3]; //[row][column]
  public Mx(){}
}

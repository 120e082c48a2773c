/**
 * Holds a fixed 100-entry int array named ind.
 */
class Sor{
  int ind[]=new int [100];
  public Sor(){}
}

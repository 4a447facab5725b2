/*
 * Checks each register DAO against one shared database. The tables are created once before all
 * tests. Each test then saves rows through the Banco helpers or the DAOs and asserts what the
 * finder methods return: which save replaces a row, which lists follow the link tables to a setor,
 * and how lists are ordered. Each test keeps to its own codes and setor names, such as 201 with
 * S-CAN or 251 with S-CD. Rows left by one test then do not change the counts of another, since
 * nothing is cleared between tests.
 */
package vendas.dao;

import static org.junit.jupiter.api.Assertions.*;
import static vendas.Banco.*;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import conect.Conector;
import vendas.model.*;

/**
 * One test a job of the DAOs that register data; each works on keys of its own.
 */
class CadastroTest {

    /**
     * Static because JUnit runs it once for the class, before any test creates rows.
     */
    @BeforeAll
    static void tabelas() {
        criarTabelas();
    }

    /**
     * Maps each element to one field and keeps the order, so a result list can be compared with
     * Arrays.asList.
     */
    private static <T> List<Object> campo(List<T> lista, java.util.function.Function<T, Object> f) {
        return lista.stream().map(f).collect(Collectors.toList());
    }

    /**
     * Links a canal to a setor with its export code; Banco has no helper for this.
     */
    private static void canalSetor(int canal, String setor, String exporta) throws Exception {
        CanalSetor link = new CanalSetor();
        link.canal = canal;
        link.setor = setor;
        link.setorExporta = exporta;
        new CanalSetorDao().salvar(link);
    }

    @Test
    void canais() throws Exception {
        CanalDao dao = new CanalDao();
        canal(201, "Loja");
        // The second save with code 201 must replace the first, since getCanal(201) is expected to
        // return Atacado.
        canal(201, "Atacado");
        canal(202, "Outro");
        canalSetor(201, "S-CAN", "E1");

        assertEquals("Atacado", dao.getCanal(201).descricao);
        assertNull(dao.getCanal(299));
        assertTrue(campo(dao.getCanais(), c -> c.codigo).containsAll(Arrays.asList(201, 202)));
        // Only canal 201 is linked to S-CAN, so the filtered list must hold 201 and not 202.
        assertEquals(Arrays.asList(201), campo(dao.getCanais("S-CAN"), c -> c.codigo));
    }

    @Test
    void produtosDoCanal() throws Exception {
        CanalProdutoDao dao = new CanalProdutoDao();
        canalProduto(211, "CP1", 3, 4.5);
        canalProduto(212, "CP1", 1, 0);
        canalProduto(212, "CP2", 1, 0);
        // Condicao 211 belongs to canal 211 and is linked to S-CP. getCanalProdutos("S-CP") is
        // then expected to reach canal 211 through that link and leave out canal 212.
        condicao(211, 211, "S-CP");

        assertEquals(4.5, dao.getCanalProduto(211, "CP1").custo);
        assertEquals("CP1", dao.getCanalProdutoExporta(211, "XCP1").produto);
        assertEquals(3, dao.getCanalProdutos().stream().filter(p -> p.produto.startsWith("CP")).count());
        assertEquals(Arrays.asList(211), campo(dao.getCanalProdutos("S-CP"), p -> p.canal));
        // CP1 is priced in both canal 211 and canal 212, so it is found twice by its product code.
        assertEquals(2, dao.getCanalProdutosP("CP1").size());

        // Removing CP1 must clear it in every canal and leave CP2 of canal 212 in place.
        dao.excluir("CP1");
        assertTrue(dao.getCanalProdutosP("CP1").isEmpty());
        assertNotNull(dao.getCanalProduto(212, "CP2"));
    }

    @Test
    void setoresDoCanal() throws Exception {
        CanalSetorDao dao = new CanalSetorDao();
        canalSetor(221, "S-CS", "E1");
        // The same canal and setor saved again with E2 is expected to replace E1, since the lookup
        // returns E2.
        canalSetor(221, "S-CS", "E2");
        canalSetor(222, "S-CS", "E3");

        assertEquals("E2", dao.getCanalSetor(221, "S-CS").setorExporta);
        assertEquals(222, dao.getSetorExporta("E3", 222).canal);
        // E3 was saved only for canal 222, so the same export code under canal 221 gives null.
        assertNull(dao.getSetorExporta("E3", 221));
        // Two rows, for canals 221 and 222, because the repeated save for 221 did not add a third.
        assertEquals(2, dao.getCanalSetores("S-CS").size());
        assertTrue(campo(dao.getCanalSetores(), s -> s.setor).contains("S-CS"));

        dao.excluir("S-CS");
        assertTrue(dao.getCanalSetores("S-CS").isEmpty());
    }

    private static void cliente(String cnpj, String razao, String cidade, String setor) throws Exception {
        Cliente cliente = new Cliente();
        cliente.cnpj = cnpj;
        cliente.razao = razao;
        cliente.cidade = cidade;
        // Only this test saves clientes in uf RO, which lets getCidades("RO") be compared with an
        // exact list.
        cliente.uf = "RO";
        cliente.clienteDesconto = 2;
        new ClienteDao().salvar(cliente);
        SetorCliente link = new SetorCliente();
        link.setor = setor;
        link.cliente = cnpj;
        new SetorClienteDao().salvar(link);
    }

    @Test
    void clientes() throws Exception {
        ClienteDao dao = new ClienteDao();
        cliente("CL1", "Zeta", "Vilhena", "S-CL");
        cliente("CL2", "Alfa", "Ariquemes", "S-CL");
        cliente("CL3", "Beta", "Vilhena", "S-OUTRO");

        assertEquals(2, dao.getCliente("CL1").clienteDesconto);
        // Alfa comes before Zeta, so the clientes of a setor are expected in order of razao, not
        // of cnpj or of saving.
        assertEquals(Arrays.asList("CL2", "CL1"), campo(dao.getClientes("S-CL"), c -> c.cnpj));
        // CL3 is in setor S-OUTRO but still listed, because this lookup goes by uf and cidade
        // only. Beta comes before Zeta.
        assertEquals(Arrays.asList("CL3", "CL1"), campo(dao.getClientes("RO", "Vilhena"), c -> c.cnpj));
        // Vilhena belongs to two clientes but must appear once, after Ariquemes.
        assertEquals(Arrays.asList("Ariquemes", "Vilhena"), dao.getCidades("RO"));
    }

    @Test
    void comissoesDaCondicao() throws Exception {
        CondicaoComissaoDao dao = new CondicaoComissaoDao();
        condicao(231, 1, "S-CC");
        CondicaoComissao item = new CondicaoComissao();
        item.condicao = 231;
        item.produto = "P1";
        item.desconto = 5;
        item.comissao = 1.5;
        dao.salvar(item);
        item.comissao = 2.5;
        // The same condicao and produto saved again must replace the comissao (2.5 wins) and keep
        // the desconto of 5.
        dao.salvar(item);

        assertEquals(2.5, dao.getCondicaoComissao(231, "P1").comissao);
        assertEquals(5, dao.getCondicaoComissao(231, "P1").desconto);
        assertTrue(campo(dao.getCondicaoComissaoComissao(), c -> c.condicao).contains(231));
        assertEquals(Arrays.asList(231), campo(dao.getCondicaoComissaos("S-CC"), c -> c.condicao));
    }

    @Test
    void condicoes() throws Exception {
        CondicaoDao dao = new CondicaoDao();
        int codigo = dao.getNovoCodigo();
        Condicao item = new Condicao();
        item.codigo = codigo;
        item.canal = 241;
        item.descricao = "A vista";
        item.prazoMedioMaximo = 30;
        dao.salvar(item);
        // The link is built from text with the condicao and the setor, each field ending in ¤.
        new CondicaoSetorDao().salvar(CondicaoSetor.parse(codigo + "¤S-CO¤"));

        // After the save, the next new code must be exactly one past the code just used.
        assertEquals(codigo + 1, dao.getNovoCodigo());
        assertEquals("A vista", dao.getCondicao(codigo).descricao);
        assertEquals(30, dao.getCondicao(codigo).prazoMedioMaximo);
        assertTrue(campo(dao.getCondicoes(), c -> c.codigo).contains(codigo));
        // getCondicoes(int) filters by canal: 241 holds only this condicao.
        assertEquals(Arrays.asList(codigo), campo(dao.getCondicoes(241), c -> c.codigo));
        assertEquals(Arrays.asList(codigo), campo(dao.getCondicoes("S-CO"), c -> c.codigo));
    }

    @Test
    void faixasDeDesconto() throws Exception {
        CondicaoDescontoDao dao = new CondicaoDescontoDao();
        condicao(251, 251, "S-CD");
        produto("CD1", "A");
        produto("CD2", "B");
        faixa(251, "CD1", 10, 4);
        // Two bands for CD1 at quantity 10: the later desconto of 5 must replace 4, as the next
        // assertions read 5.
        faixa(251, "CD1", 10, 5);
        faixa(251, "CD1", 1, 2);
        faixa(251, "CD2", 1, 3);

        assertEquals(5, dao.getCondicaoDesconto(251, "CD1", 10).desconto);
        // CD2 also has a band on condicao 251, but its product has status B. Only the two CD1
        // bands, at quantities 1 and 10, are expected for the setor.
        assertEquals(Arrays.asList("CD1", "CD1"), campo(dao.getCondicaoDescontos("S-CD"), c -> c.produto));
        // Bands of a product are expected in rising order of quantity: 1, then 10.
        assertEquals(Arrays.asList(1, 10), campo(dao.getCondicaoDescontosP("CD1"), c -> c.quantidade));
        assertEquals(5, dao.buscaDescontoPermitido(251, "CD1", 10));

        dao.excluir("CD1");
        assertTrue(dao.getCondicaoDescontosP("CD1").isEmpty());
        // Removing CD1 must leave the one CD2 band.
        assertEquals(1, dao.getCondicaoDescontosP("CD2").size());
    }

    @Test
    void formasDaCondicao() throws Exception {
        CondicaoFormaDao dao = new CondicaoFormaDao();
        condicao(261, 1, "S-CF");
        condicao(262, 1, null);
        // Condicao 262 is saved twice with forma 265, and the count below expects 2 rows, one per
        // condicao.
        for (int condicao : new int[] { 261, 262, 262 }) {
            dao.salvar(CondicaoForma.parse(condicao + "¤265¤"));
        }

        assertNotNull(dao.getCondicaoForma(261, 265));
        assertNotNull(dao.getCondicaoForma(262, 265));
        assertEquals(2, dao.getCondicaoFormas().stream().filter(f -> f.forma == 265).count());
        // Only 261 is linked to S-CF; 262 was saved with a null setor, so it has no setor link.
        assertEquals(Arrays.asList(261), campo(dao.getCondicaoFormas("S-CF"), f -> f.condicao));
    }

    @Test
    void prazosDaCondicao() throws Exception {
        CondicaoPrazoDao dao = new CondicaoPrazoDao();
        condicao(271, 1, "S-CPZ");
        condicao(272, 1, null);
        for (int condicao : new int[] { 271, 272, 272 }) {
            dao.salvar(CondicaoPrazo.parse(condicao + "¤30¤"));
        }

        assertNotNull(dao.getCondicaoPrazo(271, 30));
        assertNotNull(dao.getCondicaoPrazo(272, 30));
        // Codes 271 and 272 are the only ones between 270 and 280, so the repeated save for 272
        // must not add a row.
        assertEquals(2, dao.getCondicaoPrazos().stream().filter(p -> p.condicao > 270 && p.condicao < 280).count());
        assertEquals(Arrays.asList(271), campo(dao.getCondicaoPrazos("S-CPZ"), p -> p.condicao));
    }

    @Test
    void setoresDaCondicao() throws Exception {
        CondicaoSetorDao dao = new CondicaoSetorDao();
        condicao(281, 1, "S-CST");
        condicao(282, 1, "S-CST");
        // Saving condicao 282 again also saves its S-CST link again, yet the setor is expected to
        // hold two links and not three.
        condicao(282, 1, "S-CST");

        assertEquals("S-CST", dao.getCondicaoSetor(281, "S-CST").setor);
        assertNull(dao.getCondicaoSetor(281, "S-X"));
        assertEquals(2, dao.getCondicaoSetor("S-CST").size());
        assertEquals(2, dao.getCondicaoSetors().stream().filter(s -> s.setor.equals("S-CST")).count());

        dao.excluir("S-CST");
        assertTrue(dao.getCondicaoSetor("S-CST").isEmpty());
    }

    @Test
    void formas() throws Exception {
        FormaDao dao = new FormaDao();
        // Only the code and the descricao of these text records are checked below.
        dao.salvar(Forma.parse("291¤9¤1¤Boleto¤"));
        dao.salvar(Forma.parse("292¤9¤1¤Cheque¤"));
        condicao(291, 1, "S-FO");
        // Forma 291 is linked to condicao 291, the only condicao on S-FO.
        new CondicaoFormaDao().salvar(CondicaoForma.parse("291¤291¤"));

        assertEquals("Boleto", dao.getForma(291).descricao);
        assertTrue(campo(dao.getFormas(), f -> f.codigo).containsAll(Arrays.asList(291, 292)));
        assertEquals(Arrays.asList(291), campo(dao.getFormas("S-FO"), f -> f.codigo));
    }

    @Test
    void funcionarios() throws Exception {
        FuncionarioDao dao = new FuncionarioDao();
        Funcionario primeiro = new Funcionario();
        primeiro.descricao = "Zuleica";
        // The code is left at 0, and salvar is expected to write a new code back into the object.
        dao.salvar(primeiro);
        Funcionario segundo = new Funcionario();
        segundo.descricao = "Abel";
        dao.salvar(segundo);

        // Two saves in a row must get consecutive codes.
        assertEquals(primeiro.codigo + 1, segundo.codigo);
        assertEquals("Abel", dao.getFuncionario(segundo.codigo).descricao);
        List<Object> nomes = campo(dao.getFuncionarios(), f -> f.descricao);
        // Abel before Zuleica: funcionarios are expected in order of name, not of code.
        assertTrue(nomes.indexOf("Abel") < nomes.indexOf("Zuleica"));
    }

    @Test
    void prazos() throws Exception {
        PrazoDao dao = new PrazoDao();
        int codigo = dao.getNovoCodigo();
        Prazo prazo = new Prazo();
        prazo.codigo = codigo;
        prazo.canal = 301;
        prazo.descricao = "30/60";
        prazo.valorMinimo = 150;
        prazo.qtdParcelas = 2;
        dao.salvar(prazo);
        condicao(301, 301, "S-PZ");
        new CondicaoPrazoDao().salvar(CondicaoPrazo.parse("301¤" + codigo + "¤"));

        assertEquals(codigo + 1, dao.getNovoCodigo());
        assertEquals(150, dao.getPrazo(codigo).valorMinimo);
        assertEquals(2, dao.getPrazo(codigo).qtdParcelas);
        assertTrue(campo(dao.getPrazos(), p -> p.codigo).contains(codigo));
        // getPrazos(int) filters by canal, and getPrazosCondicao(int) goes through the
        // condicao-prazo link.
        assertEquals(Arrays.asList(codigo), campo(dao.getPrazos(301), p -> p.codigo));
        assertEquals(Arrays.asList(codigo), campo(dao.getPrazosCondicao(301), p -> p.codigo));
        assertEquals(Arrays.asList(codigo), campo(dao.getPrazos("S-PZ"), p -> p.codigo));
    }

    @Test
    void produtos() throws Exception {
        ProdutoDao dao = new ProdutoDao();
        Produto produto = new Produto();
        produto.codigo = "PR1";
        produto.ean = "7890001";
        produto.status = "A";
        dao.salvar(produto);
        produto("PR2", "B");
        produto("PR3", "A");
        condicao(311, 311, "S-PR");
        canalProduto(311, "PR1", 0, 0);
        canalProduto(311, "PR2", 0, 0);
        canalProduto(312, "PR3", 0, 0);

        // The product is looked up by its EAN 7890001 and found under code PR1.
        assertEquals("PR1", dao.getProdutoEAN("7890001").codigo);
        assertEquals("A", dao.getProduto("PR1").status);
        List<Object> ativos = campo(dao.getProdutos(), p -> p.codigo);
        assertTrue(ativos.contains("PR1"));
        // PR2 has status B, so the list of products leaves it out.
        assertFalse(ativos.contains("PR2"));
        // Condicao 311 on S-PR reaches canal 311, which holds PR1 and PR2; PR2 is blocked and PR3
        // is priced in canal 312, which leaves PR1.
        assertEquals(Arrays.asList("PR1"), campo(dao.getProdutos("S-PR"), p -> p.codigo));

        // Every product is expected to become B, so PR1 changes and the active list is empty.
        dao.bloqueiaProdutos();
        assertEquals("B", dao.getProduto("PR1").status);
        assertTrue(dao.getProdutos().isEmpty());
    }

    @Test
    void clientesDoSetor() throws Exception {
        SetorClienteDao dao = new SetorClienteDao();
        SetorCliente link = new SetorCliente();
        link.setor = "S-SC";
        link.cliente = "SC1";
        dao.salvar(link);
        // Saving the same setor and cliente twice must keep one row, as the count of 2 for S-SC
        // below shows.
        dao.salvar(link);
        link.cliente = "SC2";
        dao.salvar(link);

        assertEquals("SC1", dao.getSetorCliente("S-SC", "SC1").cliente);
        assertEquals(2, dao.getSetorClientes().stream().filter(s -> s.setor.equals("S-SC")).count());

        // Removing by setor and cliente together must delete SC1 only and leave SC2.
        dao.excluir("S-SC", "SC1");
        assertNull(dao.getSetorCliente("S-SC", "SC1"));
        assertNotNull(dao.getSetorCliente("S-SC", "SC2"));
    }

    @Test
    void setores() throws Exception {
        SetorDao dao = new SetorDao();
        // Saved out of order, so the ordering assertion below shows that getSetores sorts by code.
        for (String codigo : new String[] { "SE2", "SE1", "SE3" }) {
            Setor setor = new Setor();
            setor.codigo = codigo;
            setor.descricao = "Setor " + codigo;
            setor.funcionario = 7;
            dao.salvar(setor);
        }
        // salvar leaves supervisor and uf to the program that loads them
        Conector.getConexaoVendas().executar("UPDATE VEN_SETOR SET supervisor = 'Sup-SE', uf = 'AC' WHERE codigo IN ('SE1','SE2')");

        assertEquals(7, dao.getSetor("SE1").funcionario);
        List<Object> codigos = campo(dao.getSetores(), s -> s.codigo);
        assertTrue(codigos.indexOf("SE1") < codigos.indexOf("SE2"));
        // Only SE1 and SE2 got the supervisor, and they are expected in code order.
        assertEquals(Arrays.asList("SE1", "SE2"), campo(dao.getSetoresSupervisor("Sup-SE"), s -> s.codigo));
        assertTrue(dao.getSupervisores().contains("Sup-SE"));
    }

    @Test
    void titulos() throws Exception {
        TituloDao dao = new TituloDao();
        Titulo titulo = new Titulo();
        titulo.canal = 3;
        titulo.cliente = "TI1";
        titulo.vendedor = "V-TI";
        titulo.numero = 311;
        titulo.parcela = 1;
        titulo.vencimento = new Date();
        titulo.valor = 99.9;
        dao.salvar(titulo);
        // The same canal, cliente, numero and parcela saved twice must leave one titulo, while
        // canal 4 below adds a second one.
        dao.salvar(titulo);
        titulo.canal = 4;
        dao.salvar(titulo);

        assertEquals(3, dao.getTitulo(3, "TI1", 311, 1).canal);
        assertEquals(99.9, dao.getTitulo(3, "TI1", 311, 1).valor);
        // The titulos of vendedor V-TI are expected in canal order: 3, then 4.
        assertEquals(Arrays.asList(3, 4), campo(dao.getTitulos("V-TI"), t -> t.canal));
        assertTrue(campo(dao.getTitulos(), t -> t.canal + "/" + t.numero).contains("3/311"));

        // Titulos are deleted by canal, so only the canal 4 titulo is expected to remain.
        dao.deletaTitulos(3);
        assertEquals(Arrays.asList(4), campo(dao.getTitulos("V-TI"), t -> t.canal));
    }
}

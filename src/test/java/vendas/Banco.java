/*
 * Test helpers that the DAO tests import statically. One method creates all the tables, and the
 * others each save one record through its DAO with fixed filler values. The tests can then set
 * only the keys they check.
 */
package vendas;

import java.util.Date;

import vendas.dao.*;
import vendas.model.*;

/**
 * Test helper: creates every table in the in-memory database and saves the records that the tests
 * share the shape of, through the DAOs.
 */
public class Banco {

    /**
     * Creates 19 tables, in alphabetical order by DAO. That is the 16 tables Exemplo uses, plus
     * CanalSetor, CondicaoComissao and Titulo.
     */
    public static void criarTabelas() {
        new CanalDao().createTable();
        new CanalProdutoDao().createTable();
        new CanalSetorDao().createTable();
        new ClienteDao().createTable();
        new CondicaoComissaoDao().createTable();
        new CondicaoDao().createTable();
        new CondicaoDescontoDao().createTable();
        new CondicaoFormaDao().createTable();
        new CondicaoPrazoDao().createTable();
        new CondicaoSetorDao().createTable();
        new FormaDao().createTable();
        new FuncionarioDao().createTable();
        new PedidoDao().createTable();
        new PedidoItemDao().createTable();
        new PrazoDao().createTable();
        new ProdutoDao().createTable();
        new SetorClienteDao().createTable();
        new SetorDao().createTable();
        new TituloDao().createTable();
    }

    /**
     * Returns the record it saved, so a test can reuse the code it gave.
     */
    public static Canal canal(int codigo, String descricao) throws Exception {
        Canal canal = new Canal();
        canal.codigo = codigo;
        canal.descricao = descricao;
        new CanalDao().salvar(canal);
        return canal;
    }

    /** Saves the condicao of the canal and, when setor is not null, links it to the setor. */
    public static void condicao(int codigo, int canal, String setor) throws Exception {
        Condicao condicao = new Condicao();
        condicao.codigo = codigo;
        condicao.canal = canal;
        // The descricao follows from the code, for example condicao 231 gets "Condição 231".
        condicao.descricao = "Condição " + codigo;
        new CondicaoDao().salvar(condicao);
        if (setor != null) {
            CondicaoSetor link = new CondicaoSetor();
            link.condicao = codigo;
            link.setor = setor;
            new CondicaoSetorDao().salvar(link);
        }
    }

    /**
     * The status is passed in, so a test can save an active product with A or a blocked one with
     * B.
     */
    public static void produto(String codigo, String status) throws Exception {
        Produto produto = new Produto();
        produto.codigo = codigo;
        produto.descricao = "Produto " + codigo;
        produto.status = status;
        new ProdutoDao().salvar(produto);
    }

    public static CanalProduto canalProduto(int canal, String produto, double desconto, double custo) throws Exception {
        CanalProduto item = new CanalProduto();
        item.canal = canal;
        item.produto = produto;
        // The export code is X plus the product code, so CP1 becomes XCP1; getCanalProdutoExporta
        // is then looked up by XCP1.
        item.produtoExporta = "X" + produto;
        // Every product gets the same price of 10; only desconto and custo vary from one test to
        // another.
        item.valorBruto = 10;
        item.desconto = desconto;
        item.custo = custo;
        new CanalProdutoDao().salvar(item);
        return item;
    }

    public static void faixa(int condicao, String produto, int quantidade, double desconto) throws Exception {
        CondicaoDesconto faixa = new CondicaoDesconto();
        faixa.condicao = condicao;
        faixa.produto = produto;
        faixa.quantidade = quantidade;
        faixa.desconto = desconto;
        new CondicaoDescontoDao().salvar(faixa);
    }

    /**
     * Builds an item without saving it, the same way Exemplo.item does.
     */
    public static PedidoItem item(String produto, int qntVenda, double valorBruto, double valorUnitario) {
        PedidoItem item = new PedidoItem();
        item.produto = produto;
        item.qntVenda = qntVenda;
        item.valorBruto = valorBruto;
        item.valorUnitario = valorUnitario;
        return item;
    }

    /** A new order as a device sends it: a negative device number and status ABERTO. */
    public static Pedido pedido(int dispositivo, int canal, String setor, Date data, PedidoItem... itens) {
        Pedido pedido = new Pedido();
        pedido.numero = dispositivo;
        pedido.canal = canal;
        pedido.setorVendedor = setor;
        // The cnpj comes from the canal, so canal 3 gives C3; no cliente row is saved for it.
        pedido.cnpj = "C" + canal;
        pedido.data = data;
        pedido.status = "ABERTO";
        for (PedidoItem item : itens) {
            pedido.itens.add(item);
        }
        return pedido;
    }
}
